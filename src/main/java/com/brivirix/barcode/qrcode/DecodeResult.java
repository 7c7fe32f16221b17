package com.brivirix.barcode.qrcode;

public class DecodeResult {
	public static final int RESULT_FORMATE_QRCODE = 1;
	public static final int RESULT_FORMATE_BARCODE = 2;

	/**
	 * Holds the decoded text and whether it came from a QR code or a barcode.
	 */
	private String mText;//bar or qr code string
	private int mResultFormate;//bar or qr code format
	
	/**
	 * resultFormate is stored unchecked and is not limited to the two constants.
	 */
	public DecodeResult(String text, int resultFormate){
		mText = text;
		mResultFormate = resultFormate;
	}
	
	public String getText(){
		return mText;
	}
	
	/**
	 * @return  RESULT_FORMATE_QRCODE or RESULT_FORMATE_BARCODE
	 */
	public int getFormat(){
		return mResultFormate;
	}
}
