/*
 * Takes a pay request from the framework and checks that the SDK is initialised, the network is
 * reachable and payment is allowed. It then asks the game server for an order id and, only once
 * one arrives, opens the SDK charge view. The checks and the charge view run on the main thread,
 * and outcomes reach IAPWrapper.onPayResult, either through the callback set on KKKWanWrapper or
 * directly with code 3 or 6. The order id and the context sit in static fields, so all instances
 * share them and each new instance replaces the context. pay reads the order id that createOrderId
 * stored, so the two must run in that order.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;

import com.peltetra.Util.SdkHttpListener;
import com.peltetra.framework.java.RSDKIAP;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineKKKWan implements InterfaceIAP {
	private static final String TAG = IAPOnlineKKKWan.class.getSimpleName();
	/**
	 * Static, so it holds the context passed to the most recently constructed instance, which pay
	 * later casts to Activity.
	 */
	private static Context mContext = null;
	private static boolean mDebug = false;
	//服务端返回的订单id，支付时作为回调信息
	private static String mOrderId;

	public IAPOnlineKKKWan(Context context) {
		mContext = context;
		UserKKKWan.LogUtils.d(TAG, "new");
	}

	@Override
	public void payForProduct(final Hashtable<String, String> params) {
		RSDKIAP.getInstance().resetPayState();
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Each failed check stops the request before any network call; the first two
				// report code 6, while a disallowed payment only shows a toast and reports no
				// result.
				if (!KKKWanWrapper.isIsInited()) {
					IAPWrapper.onPayResult(IAPOnlineKKKWan.this, 6, "SDK init failed");
					return;
				}

				if (!KKKWanWrapper.networkReachable(mContext)) {
					IAPWrapper.onPayResult(IAPOnlineKKKWan.this, 6, "Network not connect");
					return;
				}
				if (!KKKWanWrapper.getAllowPay()) {
					Toast.makeText(mContext, KKKWanWrapper.getAllowPayDes(), Toast.LENGTH_SHORT).show();
					return;
				}

				// Registered before the order request, so results from the charge view are passed
				// on with the SDK's own code and message.
				KKKWanWrapper.setIPayCallback(new IPayCallback() {

					@Override
					public void onSuccessed(int code, String msg) {
						IAPWrapper.onPayResult(IAPOnlineKKKWan.this, code, msg);
					}

					@Override
					public void onFailed(int code, String msg) {
						IAPWrapper.onPayResult(IAPOnlineKKKWan.this, code, msg);
					}

				});

				createOrderId(params);
			}

		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		mDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return KKKWanWrapper.getSDKVersion();
	}

	@Override
	public String getPluginVersion() {
		return KKKWanWrapper.getPluginVersion();
	}

	@Override
	public String getPluginId() {
		return KKKWanWrapper.getPluginId();
	}

	@Override
	public String getOrderId() {
		return mOrderId;
	}

	private void createOrderId(final Hashtable<String, String> params) {
		String productId = params.get("Product_Id");
		String productName = params.get("Product_Name");
		String productPrice = params.get("Product_Price");
		String productCount = params.get("Product_Count");
		String roleId = params.get("Role_Id");
		String serverId = params.get("Server_Id");
		String ext = params.get("EXT");

		if (ext == null)
			ext = "";

		//计算总价格
		float total = Float.parseFloat(productPrice);
		// Float.parseFloat and Integer.parseInt throw on a missing or non-numeric price or count,
		// so no order request is sent then.
		int count = Integer.parseInt(productCount);
		count = count < 1 ? 1 : count;//商品最小购买数为1

		total = total * count;
		total = total < 1 ? 1 : total;//支付金额最小为1
		// The cast drops the fraction after the minimum is applied: price "6.5" with count "2"
		// gives 13.0 and amount "13", price "2.9" with count "1" gives "2", and count "0" counts
		// as 1.
		String amount = Integer.toString((int) total);

		//构建订单id的网络请求参数
		// The total is passed in two places, and the count goes in as a string.
		Hashtable<String, String> orderParams = IAPWrapper.formatPayRequestData(amount, roleId, serverId, KKKWanWrapper.getUserID(), productId, productName, amount, "gold", count
				+ "", ext);

		// Added after formatting; the URL is looked up by the SDK server name.
		orderParams.put("r_order_url", Wrapper.getSDKParm_r_order_url(KKKWanWrapper.getSDKServerName()));
		//处理订单id
		SdkHttpListener listener = new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
				UserKKKWan.LogUtils.d(TAG, "listener::onResponse::paramString->" + response);
				// The callback handed to the handler does nothing, so only the returned info
				// decides whether pay runs.
				GetOrderIdCallbackDataInfo getOrderIdCallbackDataInfo = IAPWrapper.handlerGetOrderIdDataFromServer(response, new IPayCallback() {

							@Override
							public void onSuccessed(int code, String msg) {
							}

							@Override
							public void onFailed(int code, String msg) {
							}

						});
				// A reply whose status is not ok fails like a failed request, and pay is not reached.
				if (getOrderIdCallbackDataInfo == null) {
					IAPWrapper.onPayResult(IAPOnlineKKKWan.this, 3, "");
					return;
				}
				// Stored before pay, so it goes to the SDK as callback info and getOrderId returns
				// it.
				mOrderId = getOrderIdCallbackDataInfo.orderId;
				pay(params);
			}

			@Override
			public void onError() {
				UserKKKWan.LogUtils.e(TAG, "listener::onError");
				// Reports code 3 with an empty message, and mOrderId keeps whatever value it held
				// before.
				IAPWrapper.onPayResult(IAPOnlineKKKWan.this, 3, "");
			}

		};
		IAPWrapper.getPayOrderId(mContext, orderParams, listener);
	}

	private void pay(final Hashtable<String, String> params) {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				String productId = params.get("Product_Id");
				String productName = params.get("Product_Name");
				String productPrice = params.get("Product_Price");
				String productCount = params.get("Product_Count");
				String roleId = params.get("Role_Id");
				String roleName = params.get("Role_Name");
				String roleGrade = params.get("Role_Grade");
				String roleBalance = params.get("Role_Balance");
				String serverId = params.get("Server_Id");
				//获取元宝数量
				String coinNum = params.get("Coin_Num");
				String ext = params.get("EXT");

				// The platform channel id can replace the product id: on channel 15 it comes from
				// Platform_Product_Id in the EXT JSON, where optString gives "" if that key is
				// absent and invalid JSON leaves Product_Id in place; on channel 38 it becomes
				// "1". Both need a non-null EXT.
				int channelNum = CommonSdkManger.getInstance().getPlatformChanleId(mContext);
				Log.d(TAG, "Coin_Num----->" + coinNum);
				if (channelNum == 15 && ext != null) {
					// 从ext中取出商品id
					try {

						JSONObject extJson = new JSONObject(ext);
						productId = extJson.optString("Platform_Product_Id");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (channelNum == 38 && ext != null) {
					productId = "1";
				}

				// This repeats the rounding in createOrderId, then multiplies by 100. Price "6"
				// times count "2" gives 1200, price "6.5" gives 600, and price "0.5" gives 100. Keep
				// both calculations in step.
				float total = Float.parseFloat(productPrice);
				int count = Integer.parseInt(productCount);
				count = count < 1 ? 1 : count;

				total = total * count;
				total = total < 1 ? 1 : total;

				total = (int) total * 100;

				// A missing grade or balance gets a default, but a missing or non-numeric Coin_Num
				// makes Integer.valueOf throw, and no charge view opens.
				if (roleGrade == null) {
					Log.d(TAG, "role_Grade is empty");
					roleGrade = "0";
				}

				if (roleBalance == null)
					roleBalance = "none";

				CommonSdkChargeInfo chargeInfo = new CommonSdkChargeInfo();

				chargeInfo.setProductId(productId);
				// The shown name comes from KKKWanWrapper, while Product_Name goes in as the
				// description.
				chargeInfo.setProductName(KKKWanWrapper.getProductName());
				chargeInfo.setAmount((int) total);
				//设置元宝数量
				chargeInfo.setChargeMount(Integer.valueOf(coinNum));
				chargeInfo.setRoleId(roleId);
				chargeInfo.setRoleName(roleName);
				chargeInfo.setRoleLevel(roleGrade);
				Log.d(TAG, roleGrade);
				chargeInfo.setLastMoney(roleBalance);
				chargeInfo.setServerId(serverId);
				chargeInfo.setServerName("none");
				chargeInfo.setRate(KKKWanWrapper.getRate());
				chargeInfo.setSociaty("none");
				chargeInfo.setVipLevel("none");
				chargeInfo.setDes(productName);
				chargeInfo.setCallBackInfo(mOrderId);
				chargeInfo.setCallbackURL(Wrapper.getSDKParm_r_nofify_url(KKKWanWrapper.getSDKServerName()));

				Log.d(TAG, "pay::info->" + chargeInfo.toString());

				// mContext must be an Activity here, or the cast throws ClassCastException.
				CommonSdkManger.getInstance().showChargeView((Activity) mContext, chargeInfo);

			}

		});
	}
}
