/* Stand-in for the ad SDK's reward video listener. */
package com.weufk.ahfrw.aeak.std;

public interface IVideoListener {
	void onReady(boolean ready);

	void onPlayFail(int code);

	void onPlayStart();

	void onPlayInterrupted();

	void onPlayCompleted();

	void onClick();

	void onClose();
}
