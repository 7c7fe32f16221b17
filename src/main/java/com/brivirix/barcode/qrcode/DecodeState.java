/*
 * Describes which decode mode is active (QR code or barcode, read from the camera or from a
 * gallery image) together with the millisecond time the state was created. It travels between
 * components inside an Android Bundle under one fixed key. Instances come only from the four
 * factory methods or from copy, since the constructor is private.
 */
package com.brivirix.barcode.qrcode;

import android.os.Bundle;

import java.io.Serializable;

public class DecodeState implements Serializable {
	
	private static final long serialVersionUID = -6658663153100925101L;
	
	private static final String BUNDLE_KEY_MSG_DECODE_STATE = "msg_decode_state";

	/**
	 * These are the four mode codes. isGallery and isCamera each test one pair of them, so a new
	 * mode must be added to one of those checks.
	 */
	private static final int DECODE_QRCODE_FROM_CAMERA = 1;
	private static final int DECODE_QRCODE_FROM_GALLERY = 2;
	private static final int DECODE_BARCODE_FROM_CAMERA = 3;
	private static final int DECODE_BARCODE_FROM_GALLERY = 4;

	private int mCurState;
	private long mChangeTime;
	
	public static DecodeState buildQrcodeCameraState() {
		return new DecodeState(DECODE_QRCODE_FROM_CAMERA, System.currentTimeMillis());
	}
	
	public static DecodeState buildQrcodeGalleryState() {
		return new DecodeState(DECODE_QRCODE_FROM_GALLERY, System.currentTimeMillis());
	}
	
	public static DecodeState buildBarcodeCameraState() {
		return new DecodeState(DECODE_BARCODE_FROM_CAMERA, System.currentTimeMillis());
	}
	
	public static DecodeState buildBarcodeGalleryState() {
		return new DecodeState(DECODE_BARCODE_FROM_GALLERY, System.currentTimeMillis());
	}
	
	/**
	 * A null state yields an empty Bundle, which getDecodeStateFromBundle then reads back as null.
	 */
	public static Bundle buildBundle(DecodeState state) {
		final Bundle bundle = new Bundle();
		if (state != null) {
			bundle.putSerializable(BUNDLE_KEY_MSG_DECODE_STATE, state);
		}
		return bundle;
	}
	
	public static DecodeState getDecodeStateFromBundle(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		final Object object = bundle.getSerializable(BUNDLE_KEY_MSG_DECODE_STATE);
		// A missing key, or a value of another type under the key, gives null rather than a
		// ClassCastException.
		if (object == null || !(object instanceof DecodeState)) {
			return null;
		}
		return (DecodeState)object;
	}
	
	public boolean isGallery() {
		return mCurState == DECODE_QRCODE_FROM_GALLERY || mCurState == DECODE_BARCODE_FROM_GALLERY;
	}
	
	public boolean isCamera() {
		return mCurState == DECODE_QRCODE_FROM_CAMERA || mCurState == DECODE_BARCODE_FROM_CAMERA;
	}
	
	/**
	 * The copy keeps the original change time, so it equals its source.
	 */
	public DecodeState copy() {
		return new DecodeState(mCurState, mChangeTime);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof DecodeState)) {
			return false;
		}
		final DecodeState s = (DecodeState)o;
		if (mCurState != s.mCurState) {
			return false;
		}
		// Two states with the same mode but built in different milliseconds are not equal; only a
		// matching creation time, as from copy, makes them equal.
		if (mChangeTime != s.mChangeTime) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		return 31 * mCurState + (int) (mChangeTime ^ (mChangeTime >>> 32));
	}
	
	private DecodeState(int state, long changeTime) {
		mCurState = state;
		mChangeTime = changeTime;
	}
}
