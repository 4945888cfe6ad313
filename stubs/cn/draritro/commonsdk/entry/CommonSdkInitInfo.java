package cn.draritro.commonsdk.entry;

/**
 * STAND-IN for the channel SDK's init settings (not part of this project): keeps what is set.
 */
public class CommonSdkInitInfo {
	public int location;
	public boolean landScape;
	public int rate;
	public String productName;
	public boolean debug;

	public void setLocation(int location) {
		this.location = location;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
