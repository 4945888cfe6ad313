/*
 * Holds the order id read from an ok order-server reply.
 */
package com.peltetra.framework;

public class GetOrderIdCallbackDataInfo {
	public final String orderId;

	GetOrderIdCallbackDataInfo(String orderId) {
		this.orderId = orderId;
	}
}
