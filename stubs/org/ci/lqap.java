/* Stand-in for the billing report SDK: it reports nothing, and logs. */
package org.ci;

import android.content.Context;
import android.util.Log;

public class lqap {
	public static void dm(Context context) {
		Log.i("lqap", "dm");
	}

	public static void cc() {
		Log.i("lqap", "cc");
	}

	public static void dd(int resultCode, String billingIndex) {
		Log.i("lqap", "dd " + resultCode + " " + billingIndex);
	}
}
