/* Stand-in for the ad SDK's init listener. */
package com.weufk.ahfrw.aeak;

public interface IStdListener {
	void notifyInitDone();

	void notifyInitFail();

	void notifyPreInitDone();

	void notifyFirstInit();
}
