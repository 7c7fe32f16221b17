// Stand-in for the Umeng feedback SDK: there is no feedback screen, opening it is only logged.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	private final Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "startFeedbackActivity from " + mContext.getClass().getSimpleName());
	}
}
