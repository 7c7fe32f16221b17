package com.brivirix.barcode.qrcode;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs ExtendedAsyncTasks on one pool per business type and flag, made by ThreadPoolFactory on
 * first use.
 */
public class ConcurrentManager {

	private static final ConcurrentManager sInstance = new ConcurrentManager();

	private final Map<String, ExtendedThreadPoolExecutor> mPools = new HashMap<String, ExtendedThreadPoolExecutor>();

	public static ConcurrentManager getInsance() {
		return sInstance;
	}

	/**
	 * Synchronized so that two first calls with the same key cannot each create a pool.
	 */
	public synchronized void execute(ExtendedAsyncTask<?, ?, ?> task,
			AsyncUtils.Business business, String flag) {
		// Pools are never removed. Each distinct business and flag pair keeps its pool for the
		// life of the process.
		String key = business + "#" + flag;
		ExtendedThreadPoolExecutor pool = mPools.get(key);
		if (pool == null) {
			pool = ThreadPoolFactory.getInstance().createThreadPollInstance(business, flag);
			mPools.put(key, pool);
		}
		task.executeOnExecutor(pool);
	}
}
