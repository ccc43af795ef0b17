/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, building the key
 * and IV from the class constants on each call. encode turns UTF-8 text into Base64 without line
 * breaks, and decode reverses those steps so stored text round-trips. Cipher, padding and Base64
 * failures are thrown to the caller.
 */
package com.zendavik.wula.stores.utils.md;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import android.util.Base64;

/**
 * 3DES加解密，用于记住登录的用户名和密码
 */
public class Des3 {
	// 密钥，24字节
	private final static String SECRET_KEY = "zendavik@wula#stores2015";
	// 向量，8字节
	private final static String IV = "01234567";
	private final static String ENCODING = "UTF-8";
	private final static String ALGORITHM = "DESede/CBC/PKCS5Padding";

	/**
	 * 加密，返回Base64文本
	 */
	public static String encode(String plainText) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(IV.getBytes(ENCODING)));
		byte[] encryptData = cipher.doFinal(plainText.getBytes(ENCODING));
		return Base64.encodeToString(encryptData, Base64.NO_WRAP);
	}

	/**
	 * 解密encode得到的Base64文本
	 */
	public static String decode(String encryptText) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(IV.getBytes(ENCODING)));
		// The Base64 flags must match encode's; decoding with a different key or from altered text
		// usually fails the padding check and throws.
		byte[] decryptData = cipher.doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
		return new String(decryptData, ENCODING);
	}

	private static SecretKey key() throws Exception {
		// DESedeKeySpec takes the first 24 bytes of the UTF-8 key and throws if there are fewer.
		DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING));
		return SecretKeyFactory.getInstance("DESede").generateSecret(spec);
	}
}
