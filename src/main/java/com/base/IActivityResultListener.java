/*
 * Callback that forwards an activity result, with its request code, result code and intent, to a
 * listener.
 */
package com.base;

import android.content.Intent;

public interface IActivityResultListener {
	public void onActivityResultListener(int requestCode, int resultCode, Intent data);
}
