package cn.draritro.commonsdk.api;

/**
 * STAND-IN for the channel SDK's phone-binding callback (not part of this project).
 */
public interface KKKCallback {
	void onSuccess(String data);

	void onFailure(String data, int status_code);
}
