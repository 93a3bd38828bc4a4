/* Stand-in for Umeng's analytics set-up: it sends nothing, and logs. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
	public static void init(Context context, int deviceType, String pushSecret) {
		Log.i("UMConfigure", "init");
	}

	public static void setLogEnabled(boolean enabled) {
	}
}
