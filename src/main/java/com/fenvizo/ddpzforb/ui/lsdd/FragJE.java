package com.fenvizo.ddpzforb.ui.lsdd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.FragBase;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.pztools.IntentConstant;

/**
 * 历史订单 => 金额: the money history page, whose URL the manager home hands in.
 */
public class FragJE extends FragBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, since this page shows no title view.
		mHasTitleView = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return loadUrl(IntentConstant.MoneyURL);
	}

	/**
	 * A WebView showing the URL that the host activity's extras hold under key.
	 */
	protected WebView loadUrl(String key) {
		WebView webView = new WebView(getActivity());
		// A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		Bundle bd = getActivity().getIntent().getExtras();
		// Without extras, or without a value under key, the WebView stays blank.
		if (bd != null && bd.getString(key) != null) {
			webView.loadUrl(bd.getString(key));
		}
		return webView;
	}

	@Override
	protected void setTitleView(ViewTitle titleView) {

	}
}
