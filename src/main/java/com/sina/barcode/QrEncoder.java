/*
 * Builds QR code bitmaps through native code, picking the library build by CPU type in its static
 * block. qrEncode takes content, size and level, while qrEncodeEx takes a template, screen
 * density, logo and background image instead. Both forward their arguments unchanged.
 */
package com.sina.barcode;

import android.graphics.Bitmap;

import com.utils.data.PhoneInfo;

public class QrEncoder {
	
	static {
        // Uses the same library names as the scanner classes, and System.loadLibrary ignores a
        // repeat load of an already loaded name in the same class loader.
        if(PhoneInfo.isArmV7Cpu()){
            System.loadLibrary("barcode-armeabi-v7a");
        }else {
            System.loadLibrary("barcode-armeabi");
        }
	}
	
	public static Bitmap qrEncode(String content, int size, int level) {
		return nativeQrEncode(content, size, level);
	}

	public static Bitmap qrEncodeEx(String content, int _template, int densityDpi, Bitmap logo, Bitmap bgImage) {
		return nativeQrEncodeEx(content, _template, densityDpi, logo, bgImage);
	}
	
	private static native Bitmap nativeQrEncode(String content, int size, int level);
	private static native Bitmap nativeQrEncodeEx(String content, int _template, int densityDpi, Bitmap logo, Bitmap bgImage);
}
