/*
 * Typed request callback. Errors default to GetDataManager.showToast unless a subclass overrides
 * onErrorListener.
 */
package com.base;

import com.android.volley.VolleyError;

public abstract class IVolleyResponse<T> {
	public abstract void onResponse(T result);
	/**
	 * 错误处理分发，子类可复写，没有处理就传递到全局错误处理
	 * @param error
	 */
	public void onErrorListener(VolleyError error){
		GetDataManager.showToast(error);
	}
}
