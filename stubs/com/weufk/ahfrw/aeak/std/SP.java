/* Stand-in for the ad SDK's spot ad: it shows nothing, and reports the ad loaded and shown. */
package com.weufk.ahfrw.aeak.std;

import android.content.Context;
import android.util.Log;

public class SP {
	public static void s(Context context, String spotId, ISpotListener listener) {
		Log.i("SP", "spot " + spotId);
		listener.onLoadSucc();
		listener.onShow();
	}
}
