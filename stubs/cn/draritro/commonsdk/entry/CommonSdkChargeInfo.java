package cn.draritro.commonsdk.entry;

/**
 * STAND-IN for the channel SDK's charge order (not part of this project): keeps what is set.
 */
public class CommonSdkChargeInfo {
	public String productId;
	public String productName;
	public int amount;
	public int chargeMount;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String lastMoney;
	public String serverId;
	public String serverName;
	public int rate;
	public String sociaty;
	public String vipLevel;
	public String des;
	public String callBackInfo;
	public String callbackURL;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setChargeMount(int chargeMount) {
		this.chargeMount = chargeMount;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setLastMoney(String lastMoney) {
		this.lastMoney = lastMoney;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}
}
