package cn.draritro.commonsdk.api;

/**
 * STAND-IN for the channel SDK's answer callback (not part of this project): the answers that the
 * project handles.
 */
public interface CommonSdkCallBack {
	void initOnFinish(String data, int status_code);

	void loginOnFinish(String data, int status_code);

	void logoutOnFinish(String data, int status_code);

	void exitViewOnFinish(String data, int status_code);

	void chargeOnFinish(String data, int status_code);

	void getAdultOnFinish(String data, int status_code);

	void realNameOnFinish(int status_code);

	void ReloginOnFinish(String loginInfo, int status_code);
}
