package com.peltetra.framework;

/**
 * The game's role, as the game hands it to setGameUserInfo.
 */
public class GameUserInfo {
	/** "1" role created, "2" level up, "0" entered the game. */
	public String logType;
	public String gameUserID;
	public String gameUserName;
	public String level;
	public String zoneID;
	public String zoneName;
	/** The VIP level. */
	public String extData;
	public String registTime;
}
