package com.brivirix.barcode.qrcode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * AsyncTask run on a ConcurrentManager pool: doInBackground on a pool thread, onPostExecute on
 * the main thread.
 */
public abstract class ExtendedAsyncTask<Params, Progress, Result> {

	/**
	 * Set this through setmParams before execution. doInBackground receives it as is, or null if
	 * it was never set.
	 */
	private Params[] mParams;

	private final WorkerFutureTask mFuture = new WorkerFutureTask(new Callable<Result>() {
		@Override
		public Result call() throws Exception {
			return doInBackground(mParams);
		}
	});

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	public void setmParams(Params... params) {
		mParams = params;
	}

	void executeOnExecutor(Executor executor) {
		// Each instance owns one FutureTask, so a task runs at most once. Running a future that is
		// already done does nothing.
		executor.execute(mFuture);
	}

	/**
	 * The queued form of the task; ordered against PriorityRunnable by mPriority in a
	 * PriorityBlockingQueue.
	 */
	public class WorkerFutureTask extends FutureTask<Result> implements Comparable<Object> {

		/** Same scale as PriorityRunnable: 1 max, 5 normal, 10 min; lower runs first. */
		public int mPriority = 5;

		WorkerFutureTask(Callable<Result> callable) {
			super(callable);
		}

		@Override
		protected void done() {
			Result result = null;
			RuntimeException error = null;
			try {
				result = get();
			} catch (InterruptedException e) {
				// An interrupted wait posts nothing, so onPostExecute is not called.
				return;
			} catch (ExecutionException e) {
				// As AsyncTask does, a failure in doInBackground is thrown, here on the main thread.
				error = new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
			}
			final Result finalResult = result;
			final RuntimeException finalError = error;
			// Both the result and the error are posted to the main looper. onPostExecute and the
			// rethrow therefore happen on the main thread, not on the pool thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (finalError != null) {
						throw finalError;
					}
					onPostExecute(finalResult);
				}
			});
		}

		@Override
		public int compareTo(Object another) {
			int other;
			if (another instanceof ExtendedAsyncTask<?, ?, ?>.WorkerFutureTask) {
				other = ((ExtendedAsyncTask<?, ?, ?>.WorkerFutureTask) another).mPriority;
			} else if (another instanceof PriorityRunnable) {
				other = ((PriorityRunnable) another).mPriority;
			} else {
				// Objects of unknown type compare as equal, which leaves their order to the queue.
				return 0;
			}
			// A lower mPriority sorts first. Equal priorities get no first-in, first-out guarantee
			// from a PriorityBlockingQueue.
			return mPriority < other ? -1 : (mPriority > other ? 1 : 0);
		}
	}
}
