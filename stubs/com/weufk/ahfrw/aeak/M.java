/* Stand-in for the ad SDK's entry: it serves no ads; itd reports its init done. */
package com.weufk.ahfrw.aeak;

import android.content.Context;
import android.util.Log;

public class M {
	public static void c(Context context, Cfg cfg) {
		Log.i("M", "channel " + cfg.mChannelID);
	}

	public static void ism(Context context, String appId, String key) {
		Log.i("M", "ism " + appId);
	}

	public static void itd(Context context, String appId, String key, IStdListener listener) {
		Log.i("M", "itd " + appId);
		listener.notifyInitDone();
	}
}
