/* Stand-in for the ad SDK's spot ad listener. */
package com.weufk.ahfrw.aeak.std;

public interface ISpotListener {
	void onShow();

	void onLoadSucc();

	void onLoadFail(int code);

	void onClose();

	void onClick();

	void onShowFail(int code);
}
