/* Stand-in for the UC game SDK, which cannot be had here: the members that ZombieWalkActivity calls. */
package cn.uc.gamesdk.info;

/** An order that a payment placed. */
public class OrderInfo {
	private final String orderId;
	private final float orderAmount;

	public OrderInfo(String orderId, float orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}
}
