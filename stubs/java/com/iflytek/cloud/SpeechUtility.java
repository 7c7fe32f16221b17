// Stand-in for the iFlytek speech SDK's setup: there is no cloud engine to sign in to; speech goes
// through android.speech.tts (see SpeechSynthesizer).
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
	private static SpeechUtility sUtility;

	private SpeechUtility() {
	}

	/** params is the SDK's "appid=..." string; it is only logged. */
	public static synchronized SpeechUtility createUtility(Context context, String params) {
		Log.d("SpeechUtility", "createUtility " + params);
		if (sUtility == null) {
			sUtility = new SpeechUtility();
		}
		return sUtility;
	}
}
