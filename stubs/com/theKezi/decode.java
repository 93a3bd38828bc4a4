/* Stand-in for the ad switch SDK: it decodes nothing and asks no server.
 * Its switch numbers stay 0 until a test or the launcher sets them. */
package com.theKezi;

import android.app.Activity;
import android.content.Context;

public class decode {
	private static int number;
	private static int[] switchNumber = new int[3];

	/** For tests and the launcher: the switch number and the three switch numbers. */
	public static void set(int sw, int[] switches) {
		number = sw;
		switchNumber = switches;
	}

	public static void init(Context context, Activity activity, String appId, String channel) {
	}

	public static int getNumber() {
		return number;
	}

	public static int[] getSwitchNumber() {
		return switchNumber;
	}
}
