package com.telmevex.car.view2d.skill;

import java.util.Arrays;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import com.telmevex.car.view2d.init2d.GameData;

/**
 * The twelve upgrades. Each holds its values and amounts for levels 0 to 5 and its prices, in W
 * (ten thousand gold), for going from levels 0 to 4 to the next one, and reads its current level
 * from GameData. Times are in milliseconds, chances are fractions.
 */
public class SkillUpgrades<T extends Number> {
	/**
	 * There is no stat, so apply leaves SkillStats alone. The derived amounts are the floats
	 * truncated, so all of them are 0, from 0.05 to 0.3.
	 */
	public static final SkillUpgrades<Float> missileAcc = new SkillUpgrades<>(() -> GameData.getInstance().missileAccLevel,
			new Float[] {0.05f, 0.1f, 0.15f, 0.2f, 0.25f, 0.3f}, null, new int[] {1, 2, 3, 4, 5}, null);
	// Values are the stun time, amounts the number of missiles
	public static final SkillUpgrades<Integer> missileDouble = new SkillUpgrades<>(() -> GameData.getInstance().missileDoubleLevel,
			new Integer[] {1000, 1500, 2000, 2500, 3000, 3500}, new int[] {1, 2, 2, 3, 3, 4}, new int[] {2, 3, 4, 5, 6},
			value -> SkillStats.missile.stunTime = value);
	public static final SkillUpgrades<Integer> missileRange = new SkillUpgrades<>(() -> GameData.getInstance().missileRangeLevel,
			new Integer[] {100, 120, 140, 160, 180, 200}, null, new int[] {1, 2, 3, 4, 5},
			value -> SkillStats.missile.currentValue = value);
	/**
	 * Cooldowns drop 500 ms a level: the missile's goes from 8000 at level 0 to 5500 at level 5.
	 */
	public static final SkillUpgrades<Integer> missileCool = new SkillUpgrades<>(() -> GameData.getInstance().missileCoolLevel,
			new Integer[] {8000, 7500, 7000, 6500, 6000, 5500}, null, new int[] {1, 2, 3, 4, 5},
			value -> SkillStats.missile.cooldown = value);
	public static final SkillUpgrades<Integer> mineStop = new SkillUpgrades<>(() -> GameData.getInstance().mineStopLevel,
			new Integer[] {1500, 2000, 2500, 3000, 3500, 4000}, null, new int[] {1, 2, 3, 4, 5},
			value -> SkillStats.mine.currentValue = value);
	// Values are the chance to plunder, amounts the gold plundered
	public static final SkillUpgrades<Float> mineEarn = new SkillUpgrades<>(() -> GameData.getInstance().mineEarnLevel,
			new Float[] {0.1f, 0.15f, 0.2f, 0.25f, 0.3f, 0.4f}, new int[] {100, 150, 200, 250, 300, 400}, new int[] {1, 2, 3, 4, 5}, null);
	public static final SkillUpgrades<Integer> mineCool = new SkillUpgrades<>(() -> GameData.getInstance().mineCoolLevel,
			new Integer[] {9500, 9000, 8500, 8000, 7500, 7000}, null, new int[] {1, 2, 3, 4, 5},
			value -> SkillStats.mine.cooldown = value);
	public static final SkillUpgrades<Integer> shieldLong = new SkillUpgrades<>(() -> GameData.getInstance().shieldLongLevel,
			new Integer[] {2000, 2500, 3000, 3500, 4000, 4500}, null, new int[] {1, 2, 3, 4, 5},
			value -> SkillStats.shield.currentValue = value);
	// Values are the number of attacks absorbed
	public static final SkillUpgrades<Integer> shieldAbsorb = new SkillUpgrades<>(() -> GameData.getInstance().shieldAbsorbLevel,
			new Integer[] {1, 2, 3, 4, 5, 6}, null, new int[] {1, 2, 3, 4, 5}, null);
	public static final SkillUpgrades<Integer> shieldCool = new SkillUpgrades<>(() -> GameData.getInstance().shieldCoolLevel,
			new Integer[] {11500, 11000, 10500, 10000, 9500, 9000}, null, new int[] {1, 2, 3, 4, 5},
			value -> SkillStats.shield.cooldown = value);
	/**
	 * Its first price is 2W, like missileDouble's; the guide buys both, 40000 of the 50000 a new
	 * player has.
	 */
	public static final SkillUpgrades<Integer> accLong = new SkillUpgrades<>(() -> GameData.getInstance().accLongLevel,
			new Integer[] {2000, 2500, 3000, 3500, 4000, 4500}, null, new int[] {2, 3, 4, 5, 6},
			value -> SkillStats.acc.currentValue = value);
	public static final SkillUpgrades<Integer> accCool = new SkillUpgrades<>(() -> GameData.getInstance().accCoolLevel,
			new Integer[] {9500, 9000, 8500, 8000, 7500, 7000}, null, new int[] {1, 2, 3, 4, 5},
			value -> SkillStats.acc.cooldown = value);

	/**
	 * The level is read on each call, so a level changed in GameData shows up without rebuilding.
	 */
	private final IntSupplier currentLevel;
	private final T[] values;
	private final int[] amounts;
	/**
	 * There are five prices for six levels: getPrice(level) is the cost of leaving that level, and
	 * getPrice(5) throws.
	 */
	private final int[] prices;
	private final IntConsumer stat;

	/**
	 * Without amounts of their own, the amounts are the values as whole numbers. Without a stat,
	 * apply changes nothing.
	 */
	private SkillUpgrades(IntSupplier currentLevel, T[] values, int[] amounts, int[] prices, IntConsumer stat) {
		this.currentLevel = currentLevel;
		this.values = values;
		// Where values are Floats, intValue truncates, so only Integer upgrades get usable amounts
		// from this.
		this.amounts = amounts != null ? amounts : Arrays.stream(values).mapToInt(Number::intValue).toArray();
		this.prices = prices;
		this.stat = stat;
	}

	public int getPrice(int level) {
		return prices[level];
	}

	public T getLevelValue(int level) {
		return values[level];
	}

	public int getLevelAmount(int level) {
		return amounts[level];
	}

	/**
	 * Gives the same entry as getLevelAmount.
	 */
	public int getLevelCount(int level) {
		return amounts[level];
	}

	/**
	 * A GameData level outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
	 */
	public T getValue() {
		return getLevelValue(currentLevel.getAsInt());
	}

	public int getAmount() {
		return getLevelAmount(currentLevel.getAsInt());
	}

	/**
	 * Writes the value of the current level into the skill's live stat.
	 */
	public void apply() {
		if (stat != null) {
			// Every upgrade with a stat holds Integers, so intValue loses nothing.
			stat.accept(getValue().intValue());
		}
	}
}
