// Stand-in for the Umeng push SDK's notification click handler: PushAgent.handleClick hands it
// each tapped message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	/** Told of a tapped message that carries a custom payload; does nothing unless overridden. */
	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
