/*
 * Stand-in for the native libbarcode (libbarcode-armeabi.so / libbarcode-armeabi-v7a.so) that
 * com.sina.barcode.VideoBarCodeScanner loads: it decodes the Y plane of an NV21 camera frame
 * inside the given android.graphics.Rect with zbar and fills a com.sina.barcode.BarCodeResult.
 * The bitmap scan (PicBarCodeScanner) and the QR encoder (QrEncoder) are not provided; nothing
 * in the app calls them.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <zbar.h>

/* code_mask bits and BarCodeResult.format values, as DecodeResult.RESULT_FORMATE_* */
#define FORMAT_QRCODE 1
#define FORMAT_BARCODE 2

/* One scanner and one crop buffer for the process; scans take turns. */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static zbar_image_scanner_t *scanner;
static unsigned char *roi;
static size_t roi_size;

/* Makes the scanner, and the crop buffer at least size bytes. */
static int prepare(size_t size)
{
	if (!scanner)
		scanner = zbar_image_scanner_create();
	if (size > roi_size) {
		unsigned char *grown = realloc(roi, size);
		if (!grown)
			return 0;
		roi = grown;
		roi_size = size;
	}
	return scanner != NULL;
}

JNIEXPORT jboolean JNICALL
Java_com_sina_barcode_VideoBarCodeScanner_nativeInitScanner(JNIEnv *env, jobject thiz, jint alloc_size)
{
	int ok;

	pthread_mutex_lock(&lock);
	ok = alloc_size > 0 && prepare((size_t)alloc_size);
	pthread_mutex_unlock(&lock);
	return ok ? JNI_TRUE : JNI_FALSE;
}

static jint int_field(JNIEnv *env, jobject obj, const char *name)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	return (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"));
}

/* Sets result.text (the symbol's bytes read as UTF-8) and result.format. */
static jboolean fill_result(JNIEnv *env, jobject result, const zbar_symbol_t *symbol)
{
	unsigned int len = zbar_symbol_get_data_length(symbol);
	jbyteArray bytes = (*env)->NewByteArray(env, len);
	jclass string_cls = (*env)->FindClass(env, "java/lang/String");
	jmethodID ctor = (*env)->GetMethodID(env, string_cls, "<init>", "([BLjava/lang/String;)V");
	jclass result_cls = (*env)->GetObjectClass(env, result);
	jobject text;

	(*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *)zbar_symbol_get_data(symbol));
	text = (*env)->NewObject(env, string_cls, ctor, bytes, (*env)->NewStringUTF(env, "UTF-8"));
	if ((*env)->ExceptionCheck(env))
		return JNI_FALSE;
	(*env)->SetObjectField(env, result,
			(*env)->GetFieldID(env, result_cls, "text", "Ljava/lang/String;"), text);
	(*env)->SetIntField(env, result, (*env)->GetFieldID(env, result_cls, "format", "I"),
			zbar_symbol_get_type(symbol) == ZBAR_QRCODE ? FORMAT_QRCODE : FORMAT_BARCODE);
	return JNI_TRUE;
}

/*
 * Scans raw (width x height NV21; only its first width*height bytes, the Y plane, are read)
 * inside rect, whose right and bottom are inclusive and are kept inside the frame. code_mask
 * picks QR codes (1) and/or barcodes (2). Returns true and fills result when a code is found.
 */
JNIEXPORT jboolean JNICALL
Java_com_sina_barcode_VideoBarCodeScanner_nativeBarCodeScanYUV(JNIEnv *env, jobject thiz,
		jbyteArray raw, jint width, jint height, jint code_mask, jobject rect, jobject result)
{
	jint left, top, right, bottom, w, h, y;
	jboolean found = JNI_FALSE;
	zbar_image_t *image;

	if (rect == NULL || (*env)->GetArrayLength(env, raw) < width * height)
		return JNI_FALSE;
	left = int_field(env, rect, "left");
	top = int_field(env, rect, "top");
	right = int_field(env, rect, "right");
	bottom = int_field(env, rect, "bottom");
	if (left < 0)
		left = 0;
	if (top < 0)
		top = 0;
	if (right >= width)
		right = width - 1;
	if (bottom >= height)
		bottom = height - 1;
	w = right - left + 1;
	h = bottom - top + 1;
	if (w <= 0 || h <= 0)
		return JNI_FALSE;

	pthread_mutex_lock(&lock);
	if (prepare((size_t)w * h)) {
		for (y = 0; y < h; y++)
			(*env)->GetByteArrayRegion(env, raw, (top + y) * width + left, w, (jbyte *)roi + (size_t)y * w);

		zbar_image_scanner_set_config(scanner, ZBAR_NONE, ZBAR_CFG_ENABLE, (code_mask & FORMAT_BARCODE) ? 1 : 0);
		zbar_image_scanner_set_config(scanner, ZBAR_QRCODE, ZBAR_CFG_ENABLE, (code_mask & FORMAT_QRCODE) ? 1 : 0);

		image = zbar_image_create();
		zbar_image_set_format(image, zbar_fourcc('Y', '8', '0', '0'));
		zbar_image_set_size(image, w, h);
		zbar_image_set_data(image, roi, (unsigned long)w * h, NULL);
		if (zbar_scan_image(scanner, image) > 0)
			found = fill_result(env, result, zbar_image_first_symbol(image));
		zbar_image_destroy(image);
	}
	pthread_mutex_unlock(&lock);
	return found;
}
