/* Stand-in for the ad SDK's reward video: it plays nothing. A loaded video is ready until it is played through. */
package com.weufk.ahfrw.aeak.std;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class V {
	private static final Map<String, IVideoListener> loaded = new HashMap<String, IVideoListener>();

	public static void l(Context context, String videoId, IVideoListener listener) {
		loaded.put(videoId, listener);
		listener.onReady(true);
	}

	public static boolean iR(Context context, String videoId) {
		return loaded.containsKey(videoId);
	}

	public static void sL(Context context, String videoId) {
		Log.i("V", "play " + videoId);
		IVideoListener listener = loaded.remove(videoId);
		listener.onPlayStart();
		listener.onPlayCompleted();
		listener.onClose();
	}
}
