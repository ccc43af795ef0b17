/*
 * Produces image captchas. createBitmap draws a fresh random code of CODE_LENGTH characters from
 * CHARS onto a white bitmap, giving each character a random colour, boldness, skew and height,
 * then adds random lines. getCode returns the code from the latest drawing so it can be compared
 * with what the user types. getInstance hands out one shared instance, so for its callers the held
 * code is the one from the most recent createBitmap call.
 */
package com.zendavik.wula.stores.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：createBitmap()生成新的随机码并画成图片，getCode()取最近一次画出的码
 */
public class RandomCode {
	//去掉了易混淆的0、O、1、I
	private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int CODE_LENGTH = 4;//验证码位数
	private static final int LINE_NUMBER = 4;//干扰线条数
	private static final int WIDTH = 100, HEIGHT = 40;//图片宽高(dp)
	private static final int FONT_SIZE = 26;//字号(dp)

	private static RandomCode randomCode;
	private String code;
	private Random random = new Random();

	public static synchronized RandomCode getInstance() {
		if (randomCode == null) {
			randomCode = new RandomCode();
		}
		return randomCode;
	}

	/** 生成新的验证码并画成图片 */
	public Bitmap createBitmap() {
		float density = Resources.getSystem().getDisplayMetrics().density;
		// Sizes are scaled by the system density: at density 2 the bitmap is 200x80 pixels and the
		// text 52 pixels.
		int width = (int) (WIDTH * density), height = (int) (HEIGHT * density);
		code = createCode();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE * density);
		// The width is split into CODE_LENGTH+1 slots, with each character centred at i+0.5 slots,
		// which leaves the last slot empty; at 200 pixels the slots are 40 wide and the centres
		// fall at 20, 60, 100 and 140.
		float charWidth = width / (float) (CODE_LENGTH + 1);
		for (int i = 0; i < code.length(); i++) {//每个字符随机颜色、粗细、倾斜和上下位置
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			// Skew is in [-0.5, 0.5), so characters lean either way.
			paint.setTextSkewX(random.nextFloat() - 0.5f);
			// The baseline falls between 65% and 85% of the height, so each character sits at a
			// different level.
			float y = height * (0.65f + random.nextFloat() * 0.2f);
			canvas.drawText(String.valueOf(code.charAt(i)), charWidth * (i + 0.5f), y, paint);
		}
		paint.setFakeBoldText(false);
		paint.setStrokeWidth(density);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(width), random.nextInt(height),
					random.nextInt(width), random.nextInt(height), paint);
		}
		return bitmap;
	}

	/** 最近一次createBitmap()画出的验证码 */
	public String getCode() {
		// Null until createBitmap has run once.
		return code;
	}

	private String createCode() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			builder.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return builder.toString();
	}

	/** 偏深的随机颜色，保证在白底上看得清 */
	private int randomColor() {
		// Each channel is below 160, so no colour is lighter than grey 159.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
