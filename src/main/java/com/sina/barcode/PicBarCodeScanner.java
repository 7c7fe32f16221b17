/*
 * Scans a bitmap for bar codes through native code. The static block loads the ARMv7 build of the
 * barcode library when PhoneInfo reports an ARMv7 CPU, and the generic ARM build otherwise.
 */
package com.sina.barcode;

import android.graphics.Bitmap;

import com.utils.data.PhoneInfo;

public class PicBarCodeScanner {
    static {
        if(PhoneInfo.isArmV7Cpu()){
            System.loadLibrary("barcode-armeabi-v7a");
        }else {
            System.loadLibrary("barcode-armeabi");
        }
    }

    /**
     * Passes the bitmap, code_mask and the caller's result holder to native code unchanged, and
     * returns the native boolean.
     */
    public boolean barCodeScanBitmap(Bitmap bitmap, int code_mask, BarCodeResult result) {
        return nativeBarCodeScanBitmap(bitmap, code_mask, result);
    }

    private native boolean nativeBarCodeScanBitmap(Bitmap bitmap, int code_mask, BarCodeResult result);
}
