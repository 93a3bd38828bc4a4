/* Stand-in for the 4399 operate center. It takes no money: a recharge finishes unpaid,
 * unless a test's own call to deliverNext made the next one deliver, or refuse, its goods. */
package cn.m4399.operate;

import android.content.Context;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
	public interface SingleRechargeListener {
		void onRechargeFinished(boolean success, String content);

		boolean notifyDeliverGoods(boolean success, RechargeOrder order);
	}

	private static final SingleOperateCenter instance = new SingleOperateCenter();
	private static Boolean deliverNext;
	private SingleRechargeListener listener;

	public static SingleOperateCenter getInstance() {
		return instance;
	}

	/** For tests only: the next recharge delivers its goods (true) or refuses them (false). */
	public static void deliverNext(boolean success) {
		deliverNext = success;
	}

	public void init(Context context, SingleRechargeListener listener) {
		this.listener = listener;
	}

	public void recharge(Context context, String money, String goods) {
		Log.i("SingleOperateCenter", "recharge " + money + " " + goods);
		Boolean deliver = deliverNext;
		deliverNext = null;
		if (deliver != null) {
			listener.notifyDeliverGoods(deliver, new RechargeOrder(money, goods));
		}
		listener.onRechargeFinished(Boolean.TRUE.equals(deliver), deliver == null ? "未支付" : "已支付");
	}

	public void destroy() {
		Log.i("SingleOperateCenter", "destroy");
		listener = null;
	}
}
