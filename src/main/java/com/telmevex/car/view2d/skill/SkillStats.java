package com.telmevex.car.view2d.skill;

/**
 * The live stats of the four skills, in milliseconds except the missile's range. They start at
 * the level-0 values of their upgrades, and each upgrade's apply writes its current level's value.
 */
public class SkillStats {
	/**
	 * The constructors in SkillUpgrades only store the lambdas that write here, so either class
	 * may load first without a cycle.
	 */
	public static final SkillStats missile = new SkillStats(SkillUpgrades.missileDouble.getLevelValue(0),
			SkillUpgrades.missileRange.getLevelValue(0), SkillUpgrades.missileCool.getLevelValue(0));
	/**
	 * Only missileDouble writes a stun time; the others keep 0.
	 */
	public static final SkillStats mine = new SkillStats(0, SkillUpgrades.mineStop.getLevelValue(0), SkillUpgrades.mineCool.getLevelValue(0));
	public static final SkillStats shield = new SkillStats(0, SkillUpgrades.shieldLong.getLevelValue(0), SkillUpgrades.shieldCool.getLevelValue(0));
	public static final SkillStats acc = new SkillStats(0, SkillUpgrades.accLong.getLevelValue(0), SkillUpgrades.accCool.getLevelValue(0));

	/**
	 * These are package-private so the stat lambdas in SkillUpgrades can write them.
	 */
	int stunTime;
	int currentValue;
	int cooldown;

	private SkillStats(int stunTime, int currentValue, int cooldown) {
		this.stunTime = stunTime;
		this.currentValue = currentValue;
		this.cooldown = cooldown;
	}

	public int getStunTime() {
		return stunTime;
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public int getCooldown() {
		return cooldown;
	}
}
