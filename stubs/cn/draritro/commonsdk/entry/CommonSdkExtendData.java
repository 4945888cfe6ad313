package cn.draritro.commonsdk.entry;

/**
 * STAND-IN for the channel SDK's role data (not part of this project): keeps what is set.
 */
public class CommonSdkExtendData {
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String servceId;
	public String servceName;
	public String userMoney;
	public String vipLevel;
	public String roleCTime;
	public String roleLevelMTime;
	public String gender;
	public int professionid;
	public String profession;
	public int power;
	public String partyid;
	public String partyname;
	public int partyroleid;
	public String partyrolename;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServceId(String servceId) {
		this.servceId = servceId;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setProfessionid(int professionid) {
		this.professionid = professionid;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public void setPartyroleid(int partyroleid) {
		this.partyroleid = partyroleid;
	}

	public void setPartyrolename(String partyrolename) {
		this.partyrolename = partyrolename;
	}
}
