package com.sina.barcode;

/**
 * Filled by the native scanner when a code is found in a frame.
 */
public class BarCodeResult {
	/** The decoded text. */
	public String text;
	/** 1 for a QR code, 2 for a barcode (as DecodeResult.RESULT_FORMATE_*). */
	public int format;
}
