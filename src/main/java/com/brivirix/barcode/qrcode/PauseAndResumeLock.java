package com.brivirix.barcode.qrcode;

/**
 * Lets a thread pool hold its workers before each task while paused.
 */
class PauseAndResumeLock {

	private volatile boolean mPaused;

	/**
	 * Blocks the calling thread while paused.
	 */
	public synchronized void checkIn() throws InterruptedException {
		// A loop rather than an if, so a spurious wake-up, or a pause right after a resume, keeps
		// the thread waiting.
		while (mPaused) {
			wait();
		}
	}

	public synchronized void pause() {
		mPaused = true;
	}

	public synchronized void resume() {
		mPaused = false;
		// Wakes every held worker, not just one.
		notifyAll();
	}

	public boolean isPaused() {
		return mPaused;
	}
}
