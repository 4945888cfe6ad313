package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Hands the pay plug-ins' results to the game and asks the order server for order ids.
 */
public class IAPWrapper {
	private static final String TAG = "IAPWrapper";
	private static IResultListener sListener;

	public static void setListener(IResultListener listener) {
		sListener = listener;
	}

	public static void onPayResult(InterfaceIAP adapter, int code, String msg) {
		Log.d(TAG, "onPayResult(" + adapter + ", " + code + ", " + msg + ")");
		if (sListener != null)
			sListener.onResult(code, msg);
	}

	public static Hashtable<String, String> formatPayRequestData(String amount, String roleId, String serverId,
			String userId, String productId, String productName, String productPrice, String coinType,
			String productCount, String ext) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("amount", amount);
		data.put("role_id", roleId);
		data.put("server_id", serverId);
		data.put("user_id", userId);
		data.put("product_id", productId);
		data.put("product_name", productName);
		data.put("product_price", productPrice);
		data.put("coin_type", coinType);
		data.put("product_count", productCount);
		data.put("ext", ext);
		return data;
	}

	/**
	 * POSTs the entries, less r_order_url, as form fields to r_order_url.
	 */
	public static void getPayOrderId(Context context, Hashtable<String, String> params, SdkHttpListener listener) {
		Wrapper.postForm(params, "r_order_url", listener);
	}

	/**
	 * The order id when the reply's status is ok, else null.
	 */
	public static GetOrderIdCallbackDataInfo handlerGetOrderIdDataFromServer(String result, IPayCallback callback) {
		JSONObject data = Wrapper.okData(result);
		return data == null ? null : new GetOrderIdCallbackDataInfo(data.optString("order_id"));
	}
}
