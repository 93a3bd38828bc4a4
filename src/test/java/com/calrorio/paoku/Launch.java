package com.calrorio.paoku;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import gameswitch.SwitchServer;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android's part, played by Robolectric, and no more. It streams the Android log to the console,
 * starts the switch server stand-in (-Dswitch.number), shows the splash, starts the MainActicity that the
 * splash asks for, then makes the game's calls named in -Dplay (pay:N, sp, video, switch, exit). Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * The launcher runs each call named in -Dplay, for example -Dplay="pay:3 video exit". The
	 * Android log then shows what each call caused.
	 */
	@Test
	public void launch() throws Exception {
		// ShadowLog also keeps every line in memory, and the wait below reads it there.
		ShadowLog.stream = System.out;
		// switch.url must be set and must name a port, so that the game's request reaches this
		// server.
		HttpServer server = SwitchServer.start(URI.create(System.getProperty("switch.url")).getPort(),
				Integer.getInteger("switch.number", 1));
		SLActivity splash = Robolectric.setupActivity(SLActivity.class);
		// The splash starts MainActicity only after three seconds of looper time. SLActivityTest
		// shows that 2999 ms is not enough.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Robolectric.buildActivity(MainActicity.class, next).setup();
		// This waits at most 8 s of real time (80 × 100 ms) for the "debug" line that ends the
		// switch thread. If it never comes, the run goes on anyway.
		for (int i = 0; i < 80 && ShadowLog.getLogsForTag("debug").isEmpty(); i++) {
			Thread.sleep(100);
		}
		// This runs what the switch thread posted to the main looper.
		shadowOf(getMainLooper()).idle();
		// An empty -Dplay splits into one empty string. That matches no call and only idles 5 s.
		for (String call : System.getProperty("play", "").trim().split("\\s+")) {
			if (call.startsWith("pay:")) {
				// A call such as "pay:x" throws NumberFormatException here, so server.stop is
				// never reached.
				MainActicity.PurchaseOrder(Integer.parseInt(call.substring(4)));
			} else if (call.equals("sp")) {
				MainActicity.showSp();
			} else if (call.equals("video")) {
				MainActicity.showVideo();
			} else if (call.equals("switch")) {
				MainActicity.getSwitch();
			} else if (call.equals("exit")) {
				MainActicity.exit();
				// Idle first, so that whatever exit posted to the main looper has shown its dialog
				// before the button is clicked.
				shadowOf(getMainLooper()).idle();
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			// Five seconds of looper time let delayed answers fire. An unpaid bill's onFailed
			// comes 5000 ms late.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
		server.stop(0);
	}
}
