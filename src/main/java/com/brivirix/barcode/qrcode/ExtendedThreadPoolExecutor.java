/*
 * Thread pool that names its threads by pool type and tag, passes every task through a pause lock
 * before it runs, and adds delayed and repeating scheduling on top of execute. Scheduling goes
 * through one static HandlerThread shared by all instances. Each scheduling call posts a message
 * to a fresh Handler on that thread, and the handler hands the command to this pool's execute when
 * the delay elapses. Timing statistics live in an AsyncTaskDataRecord that configAfterRunnable
 * updates, initThreadPoolData replaces and printState logs; all three are synchronized on the
 * executor.
 */
package com.brivirix.barcode.qrcode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class ExtendedThreadPoolExecutor extends ThreadPoolExecutor {

	private static final String LOG_TAG = "ThreadAsyncTask";
	private AsyncUtils.Business mThreadPoolType = AsyncUtils.Business.HIGH_IO;
	private String mTag = "async_card";
	/**
	 * This record is replaced wholesale by initThreadPoolData and is read or written only inside
	 * synchronized methods.
	 */
	private AsyncTaskDataRecord mPoolRecord = new AsyncTaskDataRecord();

	public ExtendedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, AsyncUtils.Business threadPoolType,
			String tag) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
		mThreadPoolType = threadPoolType;
		mTag = tag;
		// The pause lock and the final factory fields are declared further down but must be set
		// here, before setThreadFactory replaces the default factory.
		mPauseLock = new PauseAndResumeLock();
		mThreadGroup = new ThreadGroup("Group # " + threadPoolType.name());
		mThreadFactory = new ThreadFactory() {

			// The count starts at 1, so the first thread of a HIGH_IO pool tagged t is named
			// "HIGH_IO # t#1".
			private final AtomicInteger mCount = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				return new Thread(mThreadGroup, r, threadPoolType.name()
						+ " # " + tag + "#" + mCount.getAndIncrement());
			}
		};
		setThreadFactory(mThreadFactory);
	}

	/**
	 * This constructor keeps the field defaults HIGH_IO and async_card, so the getters report
	 * those values for pools built this way.
	 */
	public ExtendedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
		mPauseLock = new PauseAndResumeLock();
		mThreadGroup = new ThreadGroup("Group # " + "other");
		mThreadFactory = new ThreadFactory() {

			private final AtomicInteger mCount = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				// mTag is never reassigned on this path, so names come out as " user-define#
				// async_cardother1", then 2, and so on.
				return new Thread(mThreadGroup, r, " user-define# " + mTag
						+ "other" + mCount.getAndIncrement());
			}
		};
		setThreadFactory(mThreadFactory);
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		try {
			// This runs on the worker thread just before each task. If checkIn is interrupted, the
			// stack trace is printed and the task still proceeds.
			mPauseLock.checkIn();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.beforeExecute(t, r);
	}

	/**
	 * Lock used to pause and resume the executor
	 */
	private PauseAndResumeLock mPauseLock;

	/**
	 * Resume the ThreadExecuteService
	 */
	public void resumeExecutorService() {
		mPauseLock.resume();
	}

	/**
	 * Pause the ThreadExecuteService
	 */
	public void pauseExecutorService() {
		mPauseLock.pause();
	}

	public static final HandlerThread scheduleHandlerThread = new HandlerThread(
			"asyntask schedule handler");

	public void schedule(final Runnable command, final long delay,
			final TimeUnit unit) {
		// All pools share one static HandlerThread; the first schedule call starts it, once.
		synchronized (scheduleHandlerThread) {
			if (scheduleHandlerThread.getState() == Thread.State.NEW) {
				scheduleHandlerThread.start();
			}
		}

		// getLooper waits until the started thread has its Looper. Every call makes a new Handler,
		// so several delayed commands can be pending at once, and each fires once.
		Handler mHandler = new Handler(scheduleHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				execute(command);
				super.handleMessage(msg);
			}
		};
		// toMillis truncates, so 1500 microseconds becomes a 1 ms delay.
		mHandler.sendEmptyMessageDelayed(0, unit.toMillis(delay));
	}

	/**
	 * Executes the command after the initial delay and then again every period.
	 */
	public void scheduleAtFixedRate(final Runnable command,
			final long initialDelay, final long period, final TimeUnit unit) {
		synchronized (scheduleHandlerThread) {
			if (scheduleHandlerThread.getState() == Thread.State.NEW) {
				scheduleHandlerThread.start();
			}
		}
		Handler mHandler = new Handler(scheduleHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				execute(command);
				super.handleMessage(msg);
				// busy-wait until the executor is resumed
				while (mPauseLock.isPaused()) {

				}
				// The next run is posted only after the command was handed to the pool and any
				// pause has ended, so each period counts from that moment. For example,
				// initialDelay 0 and period 1 s give runs at about 0 s, 1 s and 2 s, plus any
				// paused time.
				sendEmptyMessageDelayed(0, unit.toMillis(period));
			}
		};
		mHandler.sendEmptyMessageDelayed(0, unit.toMillis(initialDelay));
	}

	private final ThreadFactory mThreadFactory;
	private final ThreadGroup mThreadGroup;

	/**
	 * @return the mThreadPoolType
	 */
	public AsyncUtils.Business getmThreadPoolType() {
		return mThreadPoolType;
	}

	/**
	 * @return the mTag
	 */
	public String getmTag() {
		return mTag;
	}

	public synchronized void initThreadPoolData() {
		mPoolRecord = new AsyncTaskDataRecord();
	}

	public synchronized void configAfterRunnable(long start) {
		// start is the task's own start time. The pool start time moves back to the earliest start
		// seen, so the total resume time below spans from that start to now.
		if (start < mPoolRecord.getThreadPoolStartTime())
			mPoolRecord.setThreadPoolStartTime(start);
		long now = System.currentTimeMillis();
		// For example, start 1000 and now 1250 give an execTime of 250, which becomes the new
		// maximum if it exceeds the recorded one.
		long execTime = now - start;
		mPoolRecord.setTaskExecuteTime(execTime);

		if (execTime > mPoolRecord.getMaxExecuteTime()) {
			mPoolRecord.setMaxExecuteTime(execTime);
		}
		if (execTime < mPoolRecord.getMinExecuteTime()) {
			mPoolRecord.setMinExecuteTime(execTime);
		}
		mPoolRecord.setTotalResumeTime(System.currentTimeMillis()
				- mPoolRecord.getThreadPoolStartTime());
		// The total starts from 0, not from the record's -1 for "not yet recorded".
		mPoolRecord.setTotalExecuteTime(Math.max(mPoolRecord.getTotalExecuteTime(), 0)
				+ execTime);
	}

	// debug use function
	// logs the task pool state
	protected synchronized void printState() {
		Log.e(LOG_TAG, "------------------" + mThreadPoolType.name() + "#"
				+ mTag + "------------------begin" + this);
		Log.e(LOG_TAG,
				mThreadPoolType.name() + "-->Total task:"
						+ (getCompletedTaskCount() + getActiveCount()));
		Log.e(LOG_TAG, mThreadPoolType.name() + "-->Task completed:"
				+ getCompletedTaskCount());
		Log.e(LOG_TAG, mThreadPoolType.name() + "-->Thread number now:"
				+ getActiveCount());
		Log.e(LOG_TAG, mThreadPoolType.name() + "-->Max threads in pool:"
				+ getLargestPoolSize());
		Log.e(LOG_TAG, "-->Execute time of this task:"
				+ mPoolRecord.getTaskExecuteTime() + "ms");
		Log.e(LOG_TAG, "-->Max Execute time of one task:"
				+ mPoolRecord.getMaxExecuteTime() + "ms");
		Log.e(LOG_TAG, "-->Min Execute time of one task:"
				+ mPoolRecord.getMinExecuteTime() + "ms");
		Log.e(LOG_TAG,
				"-->Ave Execute time of one task:"
						+ (mPoolRecord.getTotalExecuteTime() / (getCompletedTaskCount() + 1))
						+ "ms");
		Log.e(LOG_TAG, "-->Resume time of all tasks:"
				+ mPoolRecord.getTotalResumeTime() + "ms");
		Log.e(LOG_TAG,
				"-->Ave Resume time of one task:"
						+ (mPoolRecord.getTotalResumeTime() / (getCompletedTaskCount() + 1))
						+ "ms");
		Log.e(LOG_TAG, "------------------" + mThreadPoolType.name() + "#"
				+ mTag + "------------------end" + this);
	}

}
