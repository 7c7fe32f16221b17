// Stand-in for the iFlytek speech SDK's init listener: told when the synthesizer is ready.
package com.iflytek.cloud;

public interface InitListener {
	/** code is 0 when the engine is ready. */
	void onInit(int code);
}
