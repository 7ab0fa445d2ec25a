package com.telmevex.car.view2d.init2d;

/**
 * The player's state. A new player starts with every upgrade at level 0 and enough gold for the
 * two enhances that the guide leads them to buy.
 */
public class GameData {
	/**
	 * ToolsEnhanceTest clears this private field by name through reflection, so renaming it breaks
	 * every test's reset.
	 */
	private static GameData instance;

	/**
	 * The two guided enhances cost 2W each: 50000 - 20000 - 20000 leaves 10000.
	 */
	public int money = 50000;
	public int cups = 0;

	public int missileAccLevel = 0;
	public int missileDoubleLevel = 0;
	public int missileRangeLevel = 0;
	public int missileCoolLevel = 0;
	public int mineStopLevel = 0;
	public int mineEarnLevel = 0;
	public int mineCoolLevel = 0;
	public int shieldLongLevel = 0;
	public int shieldAbsorbLevel = 0;
	public int shieldCoolLevel = 0;
	public int accLongLevel = 0;
	public int accCoolLevel = 0;

	// Points of each tool: 0 is missile, 1 is mine, 2 is shield and 3 is acceleration
	public int[] toolPoints = new int[4];

	public static synchronized GameData getInstance() {
		if (instance == null) {
			instance = new GameData();
		}
		return instance;
	}
}
