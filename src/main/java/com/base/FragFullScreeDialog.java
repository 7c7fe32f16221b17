package com.base;

import android.os.Bundle;

/**
 * A FragBaseDialog that covers the whole screen, without a title.
 */
public class FragFullScreeDialog extends FragBaseDialog {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style has to be set in onCreate, before the dialog is built.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}
}
