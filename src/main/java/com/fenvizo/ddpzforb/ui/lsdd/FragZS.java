package com.fenvizo.ddpzforb.ui.lsdd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvizo.ddpzforb.pztools.IntentConstant;

/**
 * 历史订单 => 桌数: the table history page, whose URL the manager home hands in.
 */
public class FragZS extends FragJE {

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The same WebView as FragJE, loaded from the TableURL extra instead of MoneyURL.
		return loadUrl(IntentConstant.TableURL);
	}
}
