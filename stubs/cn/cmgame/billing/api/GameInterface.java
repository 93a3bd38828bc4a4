/* Stand-in for China Mobile's billing SDK. It bills nothing: doBilling answers unpaid (code 2),
 * unless a test's own call to answerNext gave the next answer. exit shows a plain dialog. */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static int nextCode = 2;
	private static Object nextObj = "";

	/** For tests only: the answer of the next doBilling. */
	public static void answerNext(int code, Object obj) {
		nextCode = code;
		nextObj = obj;
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp");
	}

	public static void doBilling(Context context, int mode, String billingIndex, String cpParam, IPayCallback callback) {
		int code = nextCode;
		Object obj = nextObj;
		answerNext(2, "");
		Log.i("GameInterface", "doBilling " + billingIndex + " -> " + code);
		callback.onResult(code, billingIndex, obj);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		DialogInterface.OnClickListener choice = (dialog, which) -> {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				callback.onConfirmExit();
			} else {
				callback.onCancelExit();
			}
		};
		new AlertDialog.Builder(context).setMessage("退出游戏？").setPositiveButton("退出", choice)
				.setNegativeButton("取消", choice).show();
	}
}
