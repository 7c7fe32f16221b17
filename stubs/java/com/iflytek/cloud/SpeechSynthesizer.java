// Stand-in for the iFlytek speech synthesizer: speaks through android.speech.tts.TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

public class SpeechSynthesizer {
	private final TextToSpeech mTts;
	private final Bundle mParams = new Bundle();
	/** Text asked for before the engine was ready, spoken once it is. */
	private String mPending;

	private SpeechSynthesizer(Context context, final InitListener listener) {
		mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS && mPending != null) {
					speak(mPending);
				}
				if (listener != null) {
					listener.onInit(status == TextToSpeech.SUCCESS ? 0 : status);
				}
			}
		});
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(context, listener);
	}

	/** "speed" (0-100, 50 normal) sets the speech rate, "volume" (0-100) the volume; other keys (voice_name) are ignored. */
	public boolean setParameter(String key, String value) {
		if ("speed".equals(key)) {
			mTts.setSpeechRate(Integer.parseInt(value) / 50f);
		} else if ("volume".equals(key)) {
			mParams.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(value) / 100f);
		} else {
			return false;
		}
		return true;
	}

	/** Speaks text, replacing whatever is being spoken; the listener is not told anything. */
	public int startSpeaking(String text, SynthesizerListener listener) {
		mPending = text;
		return speak(text);
	}

	private int speak(String text) {
		int result = mTts.speak(text, TextToSpeech.QUEUE_FLUSH, mParams, "iflytek");
		if (result == TextToSpeech.SUCCESS) {
			mPending = null;
		}
		return result;
	}
}
