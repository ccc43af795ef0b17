/*
 * JNI glue for ui.scan.ZbarManager, which loads the native library "zbar" and declares
 * String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight).
 * It hands the grey (Y800) image, cropped to the rectangle when asked, to Debian's libzbar and answers the text
 * of the first symbol found, or null. The build compiles it into target/libzbar.so (pom.xml).
 */
#include <jni.h>
#include <zbar.h>

JNIEXPORT jstring JNICALL Java_com_zendavik_wula_stores_ui_scan_ZbarManager_decode(JNIEnv *env, jobject thiz,
		jbyteArray data, jint width, jint height, jboolean isCrop, jint x, jint y, jint cwidth, jint cheight)
{
	jstring result = NULL;
	jbyte *pixels = (*env)->GetByteArrayElements(env, data, NULL);
	zbar_image_scanner_t *scanner = zbar_image_scanner_create();
	zbar_image_t *image = zbar_image_create();

	zbar_image_scanner_set_config(scanner, 0, ZBAR_CFG_ENABLE, 1);
	zbar_image_set_format(image, zbar_fourcc('Y', '8', '0', '0'));
	zbar_image_set_size(image, width, height);
	zbar_image_set_data(image, pixels, (unsigned long) width * height, NULL);
	if (isCrop) {
		zbar_image_set_crop(image, x, y, cwidth, cheight);
	}
	if (zbar_scan_image(scanner, image) > 0) {
		result = (*env)->NewStringUTF(env, zbar_symbol_get_data(zbar_image_first_symbol(image)));
	}
	zbar_image_destroy(image);
	zbar_image_scanner_destroy(scanner);
	(*env)->ReleaseByteArrayElements(env, data, pixels, JNI_ABORT);
	return result;
}
