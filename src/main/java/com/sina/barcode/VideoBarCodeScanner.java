/*
 * Scans raw camera frame bytes, which the method name marks as YUV, for bar codes through native
 * code, loading the same CPU-specific library as the other barcode classes. initScanner hands an
 * allocation size to nativeInitScanner. barCodeScanYUV forwards the bytes, dimensions, code mask,
 * region and result holder unchanged.
 */
package com.sina.barcode;

import android.graphics.Rect;

import com.utils.data.PhoneInfo;

public class VideoBarCodeScanner {

	static {
        if(PhoneInfo.isArmV7Cpu()){
            System.loadLibrary("barcode-armeabi-v7a");
        }else {
            System.loadLibrary("barcode-armeabi");
        }
	}

	public boolean initScanner(int alloc_size){
		return nativeInitScanner(alloc_size);
	}
	
	public boolean barCodeScanYUV(byte[] raw, int width, int height, int code_mask, Rect rect, BarCodeResult result) {
		return nativeBarCodeScanYUV(raw, width, height, code_mask, rect, result);
	}


	private native boolean nativeInitScanner(int alloc_size);
	private native boolean nativeBarCodeScanYUV(byte[] raw, int width, int height, int code_mask, Rect rect, BarCodeResult result);
}
