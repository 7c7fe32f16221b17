package com.brivirix.barcode.qrcode;

/**
 * Its execute stores the params, then submits the task to ConcurrentManager on the LOW_IO pool
 * under "default".
 */
public abstract class WeiboAsyncTask<Params, Progress, Result> extends
		ExtendedAsyncTask<Params, Progress, Result> {
	public final void execute(Params... params) {
		setmParams(params);
		ConcurrentManager.getInsance().execute(this,
				AsyncUtils.Business.LOW_IO, "default");
	}
}
