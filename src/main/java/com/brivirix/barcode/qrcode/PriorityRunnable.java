/*
 * Wraps a Runnable with a numeric priority so a PriorityBlockingQueue can order it. Lower numbers
 * sort first: MAX_PRIORITY maps to 1, NORM_PRIORITY to 5 and MIN_PRIORITY to 10.
 */
package com.brivirix.barcode.qrcode;

import com.brivirix.barcode.qrcode.AsyncUtils.Priority;
import com.brivirix.barcode.qrcode.ExtendedAsyncTask.WorkerFutureTask;

/**
 * 用于PriorityBlockingQueue排序，传送的Runnable需要转成PriorityRunnable
 * 
 */
public class PriorityRunnable implements Runnable, Comparable<Object> {
	
	/**
	 * Stays 5 (normal) when the one-argument constructor is used.
	 */
	public int mPriority = 5;
	
	private Runnable mRunnable;
	
	public PriorityRunnable(Runnable r) {
		this.mRunnable = r;
	}
	
	public PriorityRunnable(Runnable r, Priority priority) {
		this.mRunnable = r;
		
		// A null priority is treated as NORM_PRIORITY.
		priority = priority == null? Priority.NORM_PRIORITY: priority;
		switch (priority) {
		case NORM_PRIORITY: {
			mPriority = 5;
			break;
		}
		case MIN_PRIORITY: {
			mPriority = 10;
			break;
		}
		case MAX_PRIORITY: {
			mPriority = 1;
			break;
		}
		default:
			break;
		}
	}
	
	public int getmPriority() {
		return mPriority;
	}

	/**
	 * Uses the same mapping as the constructor.
	 */
	public void setmPriority(Priority priority) {
		priority = priority == null? Priority.NORM_PRIORITY: priority;
		switch (priority) {
		case NORM_PRIORITY: {
			mPriority = 5;
			break;
		}
		case MIN_PRIORITY: {
			mPriority = 10;
			break;
		}
		case MAX_PRIORITY: {
			mPriority = 1;
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void run() {
		mRunnable.run();
	}

	@Override
	public int compareTo(Object another) {
		// The result is negative when this value is smaller, e.g. 1 against 5 gives -1, so
		// MAX_PRIORITY work is taken from the queue first.
		if (another instanceof WorkerFutureTask) {
			return mPriority < ((WorkerFutureTask)another).mPriority ? -1
					: (mPriority > ((WorkerFutureTask)another).mPriority ? 1 : 0);
		} else if (another instanceof PriorityRunnable) {
			return mPriority >= ((PriorityRunnable) another).mPriority ? 
					(mPriority > ((PriorityRunnable) another).mPriority ? 1 : 0)
					: -1;
		}

		// Objects of any other type compare as equal.
		return 0;
	}
	
	
}
