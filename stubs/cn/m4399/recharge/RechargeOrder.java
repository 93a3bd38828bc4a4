/* Stand-in for the 4399 operate center's order: the money and goods of a recharge. */
package cn.m4399.recharge;

public class RechargeOrder {
	private final String money;
	private final String goods;

	public RechargeOrder(String money, String goods) {
		this.money = money;
		this.goods = goods;
	}

	@Override
	public String toString() {
		return "money=" + money + ", goods=" + goods;
	}
}
