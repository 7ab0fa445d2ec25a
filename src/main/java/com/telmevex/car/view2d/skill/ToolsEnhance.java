/*
 * Runs the skill upgrade screen for the missile, mine, shield and acceleration tools, plus one
 * category tile for each group and a final skill tile. Every lookup is keyed by view id. Switch
 * methods map a tapped tile to its level in the shared GameData singleton, its group cost, its
 * highlight block and its detail text, and setToolLevel writes a new level back and calls the
 * matching SkillUpgrades entry's apply. onCreate inflates the layout, paints every tile, binds a
 * single EnhanceClickListener to all controls and selects the first missile tool. When the
 * "instruction" intent extra is set, it disables the controls and walks the guideStep sequence,
 * running one step per advanceGuide call.
 */
package com.telmevex.car.view2d.skill;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blery.sdk.PlgFacade;
import com.speed.game.recklessrcg.R;
import com.xploom.ads.wrapper.PloomWrapperActivity1450788518158;
import com.telmevex.car.view2d.dialog.GuideDialog;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.NavigationFlags;
import com.telmevex.car.view2d.widget.NumberDisplay;
import com.telmevex.gui.customview.ImageView2;
import com.telmevex.gui.customview.ScreenScale;
import com.telmevex.woo3d.audio.SoundManager;

/**
 * Activity that owns the current selection, the guide progress and the last quoted upgrade price.
 * The click, animation, dialog and guide listener classes each receive this instance in their
 * constructors.
 */
public class ToolsEnhance extends PloomWrapperActivity1450788518158 {
	
	/**
	 * The tile whose details fill the panel and whose highlight block is shown. onCreate sets it
	 * to the first missile tool before showBlock runs, and playEnhanceAnimation climbs the view
	 * tree from it.
	 */
	View selectedView = null;
	/**
	 * Set to true when playEnhanceAnimation starts the light ring. No code in this class sets it
	 * back to false.
	 */
	boolean animationRunning = false;
	/**
	 * Gold price of the next level of the tool last shown in the detail panel: the table price
	 * times 10000, so a table price of 3 stores 30000. Tiles at maxLevel, category tiles and the
	 * final skill tile leave the previous value in place.
	 */
	int upgradeCost = 0;
	
	/**
	 * True while the first-run guide is active. It is read from the "instruction" extra in
	 * onCreate, cleared by the last guide step, and checked by onBackPressed.
	 */
	boolean instructionMode = false;

	/**
	 * HTML templates passed to Html.fromHtml after String.format. In a placeholder such as %1$.1f
	 * the number picks the argument and .1f prints a float with one decimal. %1$d takes an int,
	 * and %% prints a literal percent sign. Each Max variant drops the next-level and price parts
	 * and is used once a tool reaches maxLevel.
	 */
	private static final String accCoolDesc = "Reduce accelerated cooling time.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f second.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String accCoolMaxDesc = "Reduce accelerated cooling time.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br>Currently has the highest rating.";
	private static final String bigSkillDesc = "After using props, all the enemy vehicles were trapped in the sky, unable to carry out any action, duration 5 seconds.";
	private static final String missileTitle = "Missile";
	private static final String kamikazeTitle = "Kamikaze";
	private static final String multipleFireTitle = "Multiple fire";
	private static final String hawkeyeTitle = "Hawkeye";
	private static final String fastLoadingTitle = "Fast loading";
	private static final String minesTitle = "Mines";
	private static final String explosivesTitle = "Explosives experts";
	private static final String robbersTitle = "Robbers expert";
	private static final String brayTitle = "Bray expert";
	private static final String defenseTitle = "Defense";
	private static final String highHardAlloyTitle = "High-hard alloy";
	private static final String biologicalAlloyTitle = "Biological alloy";
	private static final String reorganizationTitle = "Re-organization";
	private static final String acceleratedTitle = "Accelerated";
	private static final String fuelEnrichmentTitle = "Fuel enrichment";
	private static final String fastIgnitionTitle = "Fast ignition";
	private static final String thunderballTitle = "Thunderball";

	/**
	 * Top level for every tool. It is the denominator in the tile labels such as "3/5", the level
	 * at which showToolDetail switches to the Max texts, and the number of entries in its level
	 * badge table.
	 */
	static final int maxLevel = 5;
	
	/**
	 * Guide step ids. advanceGuide compares guideStep with each id and then adds one, so the
	 * numbers, not the declaration order, set the sequence: start 1, missile double 2, detail
	 * enhance 3, enhance missile 4, acc long 5, detail enhance acc 6, enhance acc 7, back 8.
	 */
	private static int guideStepStart = 1;
	private static int guideStepMissileDouble = 2;
	private static int guideStepEnhanceMissile = 4;
	private static int guideStepDetailEnhance = 3;
	private static int guideStepAccLong = 5;
	private static int guideStepDetailEnhanceAcc = 6;
	private static int guideStepEnhanceAcc = 7;
	private static int guideStepBack = 8;
	/**
	 * Next guide step to run. It starts at 1, grows by one on each advanceGuide call, and reaches
	 * 9 after the back step.
	 */
	private int guideStep = guideStepStart;
	private static final String missileDesc = "Track attack in front of the enemy, so that it hits the stagnation in place for some time after launch.<br><br><font color=#ebb80a>Tips:</font>Re-emitted in the missile range, the attention of the enemy shield.";
	private static final String accChanceDesc = "When hit the opponent, have a chance to trigger the acceleration effect.<br><br><font color=#ebb80a>Current Level:</font>%1$d%%The probability of triggering.<br><br><font color=#ebb80a>next level:</font>%2$d%%The probability of triggering.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String accChanceMaxDesc = "When hit the opponent, have a chance to trigger the acceleration effect.<br><br><font color=#ebb80a>Current Level:</font>%1$d%%The probability of triggering.<br><br>Currently has the highest rating.";
	private static final String multiFireDesc = "Launch multiple missile attacks on opponents.<br><br><font color=#ebb80a>Current Level:</font>%1$d hair Missile,Opponent stagnation%2$.1f second.<br><br><font color=#ebb80a>next level:</font>%3$d hair Missile,Opponent stagnation%4$.1f second.<br><br><font color=#ebb80a>Strengthening prices:</font>%5$d W gold.";
	private static final String multiFireMaxDesc = "Launch multiple missile attacks on opponents.<br><br><font color=#ebb80a>Current Level:</font>%1$d hair Missile,Opponent stagnation%2$.1f seconde.<br><br>Currently has the highest rating.";
	private static final String rangeDesc = "Increase the missile's range.<br><br><font color=#ebb80a>Current Level:</font>Range%1$d.<br><br><font color=#ebb80a>next level:</font>Range%2$d.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String rangeMaxDesc = "Increase the missile's range.<br><br><font color=#ebb80a>Current Level:</font>A range of %1$d meters.<br><br>Currently has the highest rating.";
	private static final String missileCoolDesc = "Reduce missile cooldown.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f seconde.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String missileCoolMaxDesc = "Reduce missile cooldown.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br>Currently has the highest rating.";
	private static final String minesDesc = "Launch mine back, blocking the enemy's rear.<br><br><font color=#ebb80a>Tips:</font>After more than an enemy vehicle, firing mines immediately, to ensure a high hit rate.";
	private static final String mineStunDesc = "Mines might strengthen, increase dead time when the opponent was mined.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f seconde.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String mineStunMaxDesc = "Mines might strengthen, increase dead time when the opponent was mined.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br>Currently has the highest rating.";
	private static final String mineEarnDesc = "When mine hit the opponent, have a chance to plunder money.<br><br><font color=#ebb80a>Current Level:</font>%1$d%%Chances to get %2$d gold.<br><br><font color=#ebb80a>next level:</font>%3$d%%Chances to get %4$d gold.<br><br><font color=#ebb80a>Strengthening prices:</font>%5$d W gold.";
	private static final String mineEarnMaxDesc = "When mine hit the opponent, have a chance to plunder money.<br><br><font color=#ebb80a>Current Level:</font>%1$d%%Chances to get %2$d gold.<br><br>Currently has the highest rating.";
	private static final String mineCoolDownDesc = "Reduce the cooldown of landmines.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f seconde.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String mineCoolDownMaxDesc = "Reduce the cooldown of landmines.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f seconde.<br><br>Currently has the highest rating.";
	private static final String shieldDesc = "Ignoring all enemy attacks for the duration.<br><br><font color=#ebb80a>Tips:</font>After the 'enemy targeted,' the sight appears timely release; released close to the end.";
	private static final String shieldLongDesc = "Increases defense duration.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f seconde.<br><br><font color=#ebb80a>next level:</font>%2$.1f seconde.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String shieldLongMaxDesc = "Increases defense duration.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f seconde.<br><br>Currently has the highest rating.";
	private static final String shieldAbsorbDesc = "Absorb all attacks and relies instead on increasing the number of attacks similar props.<br><br><font color=#ebb80a>Current Level:</font>Absorption %1$d attacks.<br><br><font color=#ebb80a>next level:</font>Absorption %2$d attacks.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String shieldAbsorbMaxDesc = "Absorb all attacks and relies instead on increasing the number of attacks similar props.<br><br><font color=#ebb80a>Current Level:</font>Absorption %1$d attacks.<br><br>Currently has the highest rating.";
	private static final String shieldCoolDesc = "Reduce defensive cooldown.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f second.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String shieldCoolMaxDesc = "Reduce defensive cooldown.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br>Currently has the highest rating.";
	private static final String accDesc = "Open liquid nitrogen acceleration system, a powerful burst of speed instantly.<br><br><font color=#ebb80a>Tips:</font>Cooling time one to use immediately; after being hit by enemy use may counteract the effect of stagnation.";
	private static final String accLongDesc = "Increasing the duration of the acceleration.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f second.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.";
	private static final String accLongMaxDesc = "Increasing the duration of the acceleration.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br>Currently has the highest rating";
	
	/**
	 * Converts density-independent pixels to pixels, adding 0.5 before the int cast so that
	 * positive results round to the nearest pixel. For example, 10 dips at density 2.25 gives 22.5
	 * + 0.5 = 23.
	 */
	static public int dpToPx(Context context, float dips) {
		return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	/**
	 * Returns the display title for one of the twelve upgrade tiles. Any other id, including the
	 * four category tiles and the final skill tile, returns null.
	 */
	private String getToolName(View v) {
		String title = null;
		
		switch(v.getId()) {
		case R.id.missleToolsAccImg:
			title = kamikazeTitle;
			break;
		case R.id.missleToolsDoubleImg:
			title = multipleFireTitle;
			break;
		case R.id.missleToolsRangeImg:
			title = hawkeyeTitle;
			break;
		case R.id.missleToolsCoolImg:
			title = fastLoadingTitle;
			break;
		case R.id.mineToolsStopImg:
			title = explosivesTitle;
			break;
		case R.id.mineToolsEarnImg:
			title = robbersTitle;
			break;
		case R.id.mineToolsCoolImg:
			title = brayTitle;
			break;
		case R.id.shieldToolsLongImg:
			title = highHardAlloyTitle;
			break;
		case R.id.shieldToolsAbsorbImg:
			title = biologicalAlloyTitle;
			break;
		case R.id.shieldToolsCoolImg:
			title = reorganizationTitle;
			break;
		case R.id.accToolsLongImg:
			title = fuelEnrichmentTitle;
			break;
		case R.id.accToolsCoolImg:
			title = fastIgnitionTitle;
			break;
		}
		
		return title;
	}
	
	// Deducts the cost from the points of the tool's category, if enough are left
	private void spendResource(View v, int money) {
		// Index 0 of toolPoints serves the missile tools, 1 the mine tools, 2 the shield tools and
		// 3 the acceleration tools. The test is strictly greater, so points equal to the amount
		// stay as they are: with 100 points, an amount of 100 leaves 100, while 101 points leave
		// 1. Ids outside these groups change nothing.
		switch (v.getId()) {
		case R.id.missleToolsAccImg:
		case R.id.missleToolsDoubleImg:
		case R.id.missleToolsRangeImg:
		case R.id.missleToolsCoolImg:
			if (GameData.getInstance().toolPoints[0] > money) {
				GameData.getInstance().toolPoints[0] -= money;
			}
			break;
		case R.id.mineToolsStopImg:
		case R.id.mineToolsEarnImg:
		case R.id.mineToolsCoolImg:
			if (GameData.getInstance().toolPoints[1] > money) {
				GameData.getInstance().toolPoints[1] -= money;
			}
			break;
		case R.id.shieldToolsLongImg:
		case R.id.shieldToolsAbsorbImg:
		case R.id.shieldToolsCoolImg:
			if (GameData.getInstance().toolPoints[2] > money) {
				GameData.getInstance().toolPoints[2] -= money;
			}
			break;
		case R.id.accToolsLongImg:
		case R.id.accToolsCoolImg:
			if (GameData.getInstance().toolPoints[3] > money) {
				GameData.getInstance().toolPoints[3] -= money;
			}
			break;
		}
	}
	
	/**
	 * True when at least one of the twelve tool levels in GameData is above zero. Data with every
	 * level at 0 gives false.
	 */
	public static boolean hasAnyUpgrade() {
		return GameData.getInstance().missileAccLevel > 0 || GameData.getInstance().missileDoubleLevel > 0 || GameData.getInstance().missileRangeLevel > 0
				|| GameData.getInstance().missileCoolLevel > 0 || GameData.getInstance().mineStopLevel > 0 || GameData.getInstance().mineEarnLevel > 0
				|| GameData.getInstance().mineCoolLevel > 0 || GameData.getInstance().accCoolLevel > 0 || GameData.getInstance().accLongLevel > 0
				|| GameData.getInstance().shieldLongLevel > 0 || GameData.getInstance().shieldAbsorbLevel > 0 || GameData.getInstance().shieldCoolLevel > 0;
	}
	
	/**
	 * Adds a base price from a string resource to one array entry per mine tool, each indexed by
	 * that tool's current level, then multiplies by 60. For example, base 10 with entries 2, 3 and
	 * 4 gives 19 * 60 = 1140. Each array needs an entry for every level from 0 to maxLevel, and
	 * the base string must parse as an int or parseInt throws.
	 */
	public static int getMineCost(Context context) {
		int costSum = Integer.parseInt(context.getResources().getString(R.string.cost_mine_base))
				+ context.getResources().getIntArray(R.array.cost_mine_stop)[GameData.getInstance().mineStopLevel]
				+ context.getResources().getIntArray(R.array.cost_mine_earn)[GameData.getInstance().mineEarnLevel]
				+ context.getResources().getIntArray(R.array.cost_missile_range_mine_cool)[GameData.getInstance().mineCoolLevel];
		return costSum * 60;
	}
	/**
	 * Maps an upgrade tile to the total cost of its group from the static cost methods. Category
	 * tiles, the final skill tile and any other view give 0.
	 */
	private int getViewCost(View v) {
		int cost = 0;
		
		switch(v.getId()) {
		case R.id.missleToolsAccImg:
		case R.id.missleToolsDoubleImg:
		case R.id.missleToolsRangeImg:
		case R.id.missleToolsCoolImg:
			cost = getMissileCost(this);
			break;
		case R.id.mineToolsStopImg:
		case R.id.mineToolsEarnImg:
		case R.id.mineToolsCoolImg:
			cost = getMineCost(this);
			break;
		case R.id.shieldToolsLongImg:
		case R.id.shieldToolsAbsorbImg:
		case R.id.shieldToolsCoolImg:
			cost = getShieldCost(this);
			break;
		case R.id.accToolsLongImg:
		case R.id.accToolsCoolImg:
			cost = getAccCost(this);
			break;
		}
		
		return cost;
	}

	/**
	 * Same scheme as getMineCost over the four missile levels. Each of the four arrays must hold
	 * an entry at index maxLevel.
	 */
	public static int getMissileCost(Context context) {
		int costSum = Integer.parseInt(context.getResources().getString(R.string.cost_missile_base))
				+ context.getResources().getIntArray(R.array.cost_missile_acc)[GameData.getInstance().missileAccLevel]
				+ context.getResources().getIntArray(R.array.cost_missile_double)[GameData.getInstance().missileDoubleLevel]
				+ context.getResources().getIntArray(R.array.cost_missile_range_mine_cool)[GameData.getInstance().missileRangeLevel]
				+ context.getResources().getIntArray(R.array.cost_missile_cool)[GameData.getInstance().missileCoolLevel];
		return costSum * 60;
	}
	/**
	 * Same scheme as getMineCost over the three shield levels.
	 */
	public static int getShieldCost(Context context) {
		int costSum = Integer.parseInt(context.getResources().getString(R.string.cost_shield_base))
				+ context.getResources().getIntArray(R.array.cost_shield_long)[GameData.getInstance().shieldLongLevel]
				+ context.getResources().getIntArray(R.array.cost_shield_absorb)[GameData.getInstance().shieldAbsorbLevel]
				+ context.getResources().getIntArray(R.array.cost_shield_cool)[GameData.getInstance().shieldCoolLevel];
		return costSum * 60;
	}
	
	/**
	 * Same scheme as getMineCost over the two acceleration levels.
	 */
	public static int getAccCost(Context context) {
		int costSum = Integer.parseInt(context.getResources().getString(R.string.cost_acc_base))
				+ context.getResources().getIntArray(R.array.cost_acc_long)[GameData.getInstance().accLongLevel]
				+ context.getResources().getIntArray(R.array.cost_acc_cool)[GameData.getInstance().accCoolLevel];
		return costSum * 60;
	}
	
	/**
	 * Reads a tool's level from GameData by tile id. Unlisted ids, such as category tiles or the
	 * final skill tile, return 0, which showToolDetail never reaches because those tiles have
	 * their own cases.
	 */
	final int getToolLevel(View anchor) {
		int level = 0;
		
		switch(anchor.getId()) {
		case R.id.missleToolsAccImg:
			level = GameData.getInstance().missileAccLevel;
			break;
		case R.id.missleToolsDoubleImg:
			level = GameData.getInstance().missileDoubleLevel;
			break;
		case R.id.missleToolsRangeImg:
			level = GameData.getInstance().missileRangeLevel;
			break;
		case R.id.missleToolsCoolImg:
			level = GameData.getInstance().missileCoolLevel;
			break;
		case R.id.mineToolsStopImg:
			level = GameData.getInstance().mineStopLevel;
			break;
		case R.id.mineToolsEarnImg:
			level = GameData.getInstance().mineEarnLevel;
			break;
		case R.id.mineToolsCoolImg:
			level = GameData.getInstance().mineCoolLevel;
			break;
		case R.id.shieldToolsLongImg:
			level = GameData.getInstance().shieldLongLevel;
			break;
		case R.id.shieldToolsAbsorbImg:
			level = GameData.getInstance().shieldAbsorbLevel;
			break;
		case R.id.shieldToolsCoolImg:
			level = GameData.getInstance().shieldCoolLevel;
			break;
		case R.id.accToolsLongImg:
			level = GameData.getInstance().accLongLevel;
			break;
		case R.id.accToolsCoolImg:
			level = GameData.getInstance().accCoolLevel;
			break;
		}
		
		return level;
	}
	
	final void openStore() {
	}
	
	/**
	 * Renders the GameData cup count into the cup_num view through NumberDisplay. onResume calls
	 * it each time the screen comes to the front.
	 */
	private void updateCupCount() {
		NumberDisplay.show(findViewById(R.id.cup_num), this.getApplicationContext(), GameData.getInstance().cups, 1);
	}
	
	/**
	 * Renders the GameData gold into the money view. It runs from onResume and at the end of every
	 * refreshToolTiles call.
	 */
	private void updateMoney() {
		NumberDisplay.show(findViewById(R.id.money), this.getApplicationContext(), GameData.getInstance().money, 1);
	}
	
	/**
	 * Counterpart of showBlock: hides the highlight block paired with a tile. getBlockId returns
	 * -1 for views without a block, such as back or the enhance button, and those are skipped.
	 */
	final void hideBlock(View anchor) {
		int blockId = getBlockId(anchor);
		if (blockId >= 0) {
			View block = findViewById(blockId);
			block.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Repaints tool tiles from the GameData levels. A null anchor repaints all twelve; any other
	 * anchor repaints only the tile with the same id. Each tile's label reads level/maxLevel, e.g.
	 * "2/5". A level of 0 or below selects the disabled drawables, and a level above 0 selects the
	 * enabled ones.
	 */
	final void refreshToolTiles(View anchor) {
		// onCreate passes null here, so the first paint covers every tile before any selection
		// exists.
		if (anchor == null || anchor.getId() == R.id.missleToolsAccImg) {
			ImageView iconAcc = findViewById(R.id.missleToolsAccImg);
			ImageView blockAcc = findViewById(R.id.missleToolsAccBlock);
			TextView textViewAcc = findViewById(R.id.missleToolsAccValue);
			ImageView bgViewAcc = findViewById(R.id.missleToolsAccValueBG);
			if (GameData.getInstance().missileAccLevel <= 0) {
				blockAcc.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconAcc.setBackgroundResource(R.drawable.missle_acc_disable);
				textViewAcc.setVisibility(View.VISIBLE);
				bgViewAcc.setVisibility(View.VISIBLE);
				textViewAcc.setText(GameData.getInstance().missileAccLevel + "/" + maxLevel);
			} else {
				blockAcc.setBackgroundResource(R.drawable.green_block);
				iconAcc.setBackgroundResource(R.drawable.missle_acc_enable);
				textViewAcc.setVisibility(View.VISIBLE);
				bgViewAcc.setVisibility(View.VISIBLE);
				textViewAcc.setText(GameData.getInstance().missileAccLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.missleToolsRangeImg) {
			ImageView iconRange = findViewById(R.id.missleToolsRangeImg);
			ImageView blockRange = findViewById(R.id.missleToolsRangeBlock);
			TextView textViewRange = findViewById(R.id.missleToolsRangeValue);
			ImageView bgViewRange = findViewById(R.id.missleToolsRangeValueBG);
			if (GameData.getInstance().missileRangeLevel <= 0) {
				blockRange.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconRange.setBackgroundResource(R.drawable.missle_range_disable);
				textViewRange.setVisibility(View.VISIBLE);
				bgViewRange.setVisibility(View.VISIBLE);
				textViewRange.setText(GameData.getInstance().missileRangeLevel + "/" + maxLevel);
			} else {
				blockRange.setBackgroundResource(R.drawable.yellow_block);
				iconRange.setBackgroundResource(R.drawable.missle_range_enable);
				textViewRange.setVisibility(View.VISIBLE);
				bgViewRange.setVisibility(View.VISIBLE);
				textViewRange.setText(GameData.getInstance().missileRangeLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.missleToolsDoubleImg) {
			ImageView iconDouble = findViewById(R.id.missleToolsDoubleImg);
			ImageView blockDouble = findViewById(R.id.missleToolsDoubleBlock);
			TextView textViewDouble = findViewById(R.id.missleToolsDoubleValue);
			ImageView bgViewDouble = findViewById(R.id.missleToolsDoubleValueBG);
			// Only this tile has a separate branch for a negative level. That branch hides the
			// label and its background and sets image resources, while the other branches set
			// backgrounds.
			if (GameData.getInstance().missileDoubleLevel < 0) {
				blockDouble.setImageResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconDouble.setImageResource(R.drawable.missle_double_disable);
				textViewDouble.setVisibility(View.GONE);
				bgViewDouble.setVisibility(View.GONE);
			} else if (GameData.getInstance().missileDoubleLevel == 0) {
				blockDouble.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconDouble.setBackgroundResource(R.drawable.missle_double_disable);
				textViewDouble.setVisibility(View.VISIBLE);
				bgViewDouble.setVisibility(View.VISIBLE);
				textViewDouble.setText(GameData.getInstance().missileDoubleLevel + "/" + maxLevel);
			} else {
				blockDouble.setBackgroundResource(R.drawable.yellow_block);
				iconDouble.setBackgroundResource(R.drawable.missle_double_enable);
				textViewDouble.setVisibility(View.VISIBLE);
				bgViewDouble.setVisibility(View.VISIBLE);
				textViewDouble.setText(GameData.getInstance().missileDoubleLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.missleToolsCoolImg) {
			ImageView iconCool = findViewById(R.id.missleToolsCoolImg);
			ImageView blockCool = findViewById(R.id.missleToolsCoolBlock);
			TextView textViewCool = findViewById(R.id.missleToolsCoolValue);
			ImageView bgViewCool = findViewById(R.id.missleToolsCoolValueBG);
			if (GameData.getInstance().missileCoolLevel <= 0) {
				blockCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconCool.setBackgroundResource(R.drawable.gray_shorter_cooling);
				textViewCool.setVisibility(View.VISIBLE);
				bgViewCool.setVisibility(View.VISIBLE);
				textViewCool.setText(GameData.getInstance().missileCoolLevel + "/" + maxLevel);
			} else {
				// The three cooldown tiles share gray_shorter_cooling when disabled and one common
				// drawable pair when enabled, instead of images of their own.
				blockCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_dark);
				iconCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_light);
				textViewCool.setVisibility(View.VISIBLE);
				bgViewCool.setVisibility(View.VISIBLE);
				textViewCool.setText(GameData.getInstance().missileCoolLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.mineToolsStopImg) {
			ImageView iconStop = findViewById(R.id.mineToolsStopImg);
			ImageView blockStop = findViewById(R.id.mineToolsStopBlock);
			TextView textViewStop = findViewById(R.id.mineToolsStopValue);
			ImageView bgViewStop = findViewById(R.id.mineToolsStopValueBG);
			if (GameData.getInstance().mineStopLevel <= 0) {
				blockStop.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconStop.setBackgroundResource(R.drawable.mine_stop_disable);
				textViewStop.setVisibility(View.VISIBLE);
				bgViewStop.setVisibility(View.VISIBLE);
				textViewStop.setText(GameData.getInstance().mineStopLevel + "/" + maxLevel);
			} else {
				blockStop.setBackgroundResource(R.drawable.green_block);
				iconStop.setBackgroundResource(R.drawable.mine_stop_enable);
				textViewStop.setVisibility(View.VISIBLE);
				bgViewStop.setVisibility(View.VISIBLE);
				textViewStop.setText(GameData.getInstance().mineStopLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.mineToolsEarnImg) {
			ImageView iconEarn = findViewById(R.id.mineToolsEarnImg);
			ImageView blockEarn = findViewById(R.id.mineToolsEarnBlock);
			TextView textViewEarn = findViewById(R.id.mineToolsEarnValue);
			ImageView bgViewEarn = findViewById(R.id.mineToolsEarnValueBG);
			if (GameData.getInstance().mineEarnLevel <= 0) {
				blockEarn.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconEarn.setBackgroundResource(R.drawable.mine_earn_disable);
				textViewEarn.setVisibility(View.VISIBLE);
				bgViewEarn.setVisibility(View.VISIBLE);
				textViewEarn.setText(GameData.getInstance().mineEarnLevel + "/" + maxLevel);
			} else {
				blockEarn.setBackgroundResource(R.drawable.yellow_block);
				iconEarn.setBackgroundResource(R.drawable.mine_earn_enable);
				textViewEarn.setVisibility(View.VISIBLE);
				bgViewEarn.setVisibility(View.VISIBLE);
				textViewEarn.setText(GameData.getInstance().mineEarnLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.mineToolsCoolImg) {
			ImageView iconCool = findViewById(R.id.mineToolsCoolImg);
			ImageView blockCool = findViewById(R.id.mineToolsCoolBlock);
			TextView textViewCool = findViewById(R.id.mineToolsCoolValue);
			ImageView bgViewCool = findViewById(R.id.mineToolsCoolValueBG);
			if (GameData.getInstance().mineCoolLevel <= 0) {
				blockCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconCool.setBackgroundResource(R.drawable.gray_shorter_cooling);
				textViewCool.setVisibility(View.VISIBLE);
				bgViewCool.setVisibility(View.VISIBLE);
				textViewCool.setText(GameData.getInstance().mineCoolLevel + "/" + maxLevel);
			} else {
				blockCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_dark);
				iconCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_light);
				textViewCool.setVisibility(View.VISIBLE);
				bgViewCool.setVisibility(View.VISIBLE);
				textViewCool.setText(GameData.getInstance().mineCoolLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.shieldToolsLongImg) {
			ImageView iconLong = findViewById(R.id.shieldToolsLongImg);
			ImageView blockLong = findViewById(R.id.shieldToolsLongBlock);
			TextView textViewLong = findViewById(R.id.shieldToolsLongValue);
			ImageView bgViewLong = findViewById(R.id.shieldToolsLongValueBG);
			if (GameData.getInstance().shieldLongLevel <= 0) {
				blockLong.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconLong.setBackgroundResource(R.drawable.shield_long_disable);
				textViewLong.setVisibility(View.VISIBLE);
				bgViewLong.setVisibility(View.VISIBLE);
				textViewLong.setText(GameData.getInstance().shieldLongLevel + "/" + maxLevel);
			} else {
				blockLong.setBackgroundResource(R.drawable.green_block);
				iconLong.setBackgroundResource(R.drawable.shield_long_enable);
				textViewLong.setVisibility(View.VISIBLE);
				bgViewLong.setVisibility(View.VISIBLE);
				textViewLong.setText(GameData.getInstance().shieldLongLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.shieldToolsAbsorbImg) {
			ImageView iconAbsorb = findViewById(R.id.shieldToolsAbsorbImg);
			ImageView blockAbsorb = findViewById(R.id.shieldToolsAbsorbBlock);
			TextView textViewAbsorb = findViewById(R.id.shieldToolsAbsorbValue);
			ImageView bgViewAbsorb = findViewById(R.id.shieldToolsAbsorbValueBG);
			if (GameData.getInstance().shieldAbsorbLevel <= 0) {
				blockAbsorb.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconAbsorb.setBackgroundResource(R.drawable.shield_absorb_disable);
				textViewAbsorb.setVisibility(View.VISIBLE);
				bgViewAbsorb.setVisibility(View.VISIBLE);
				textViewAbsorb.setText(GameData.getInstance().shieldAbsorbLevel + "/" + maxLevel);
			} else {
				blockAbsorb.setBackgroundResource(R.drawable.yellow_block);
				iconAbsorb.setBackgroundResource(R.drawable.shield_absorb_enable);
				textViewAbsorb.setVisibility(View.VISIBLE);
				bgViewAbsorb.setVisibility(View.VISIBLE);
				textViewAbsorb.setText(GameData.getInstance().shieldAbsorbLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.shieldToolsCoolImg) {
			ImageView iconCool = findViewById(R.id.shieldToolsCoolImg);
			ImageView blockCool = findViewById(R.id.shieldToolsCoolBlock);
			TextView textViewCool = findViewById(R.id.shieldToolsCoolValue);
			ImageView bgViewCool = findViewById(R.id.shieldToolsCoolValueBG);
			if (GameData.getInstance().shieldCoolLevel <= 0) {
				blockCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconCool.setBackgroundResource(R.drawable.gray_shorter_cooling);
				textViewCool.setVisibility(View.VISIBLE);
				bgViewCool.setVisibility(View.VISIBLE);
				textViewCool.setText(GameData.getInstance().shieldCoolLevel + "/" + maxLevel);
			} else {
				blockCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_dark);
				iconCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_light);
				textViewCool.setVisibility(View.VISIBLE);
				bgViewCool.setVisibility(View.VISIBLE);
				textViewCool.setText(GameData.getInstance().shieldCoolLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.accToolsLongImg) {
			ImageView iconLong = findViewById(R.id.accToolsLongImg);
			ImageView blockLong = findViewById(R.id.accToolsLongBlock);
			TextView textViewLong = findViewById(R.id.accToolsLongValue);
			ImageView bgViewLong = findViewById(R.id.accToolsLongValueBG);
			if (GameData.getInstance().accLongLevel <= 0) {
				blockLong.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconLong.setBackgroundResource(R.drawable.acc_long_disable);
				textViewLong.setVisibility(View.VISIBLE);
				bgViewLong.setVisibility(View.VISIBLE);
				textViewLong.setText(GameData.getInstance().accLongLevel + "/" + maxLevel);
			} else {
				blockLong.setBackgroundResource(R.drawable.green_block);
				iconLong.setBackgroundResource(R.drawable.acc_long_enable);
				textViewLong.setVisibility(View.VISIBLE);
				bgViewLong.setVisibility(View.VISIBLE);
				textViewLong.setText(GameData.getInstance().accLongLevel + "/" + maxLevel);
			}
		}
		if (anchor == null || anchor.getId() == R.id.accToolsCoolImg) {
			ImageView iconCool = findViewById(R.id.accToolsCoolImg);
			ImageView blockCool = findViewById(R.id.accToolsCoolBlock);
			TextView textViewCool = findViewById(R.id.accToolsCoolValue);
			ImageView bgViewCool = findViewById(R.id.accToolsCoolValueBG);
			if (GameData.getInstance().accCoolLevel <= 0) {
				blockCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light);
				iconCool.setBackgroundResource(R.drawable.gray_shorter_cooling);
				textViewCool.setVisibility(View.VISIBLE);
				bgViewCool.setVisibility(View.VISIBLE);
				textViewCool.setText(GameData.getInstance().accCoolLevel + "/" + maxLevel);
			} else {
				blockCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_dark);
				iconCool.setBackgroundResource(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_light);
				textViewCool.setVisibility(View.VISIBLE);
				bgViewCool.setVisibility(View.VISIBLE);
				textViewCool.setText(GameData.getInstance().accCoolLevel + "/" + maxLevel);
			}
		}

		// Runs on both full and single-tile refreshes, so a caller that has just changed GameData
		// also gets the gold display redrawn.
		updateMoney();
	}

	/**
	 * Maps a tile to its highlight view. Category tiles map to their ...Block view, and tools and
	 * the final skill tile map to ...BlockSelected. A result of -1 means there is no block, and
	 * both callers check for a value of 0 or more before calling findViewById.
	 */
	private int getBlockId(View anchor) {
		int blockId = -1;
		switch(anchor.getId()) {
		case R.id.imageMissle:
			blockId = R.id.imageMissleBlock;
			break;
		case R.id.missleToolsAccImg:
			blockId = R.id.missleToolsAccBlockSelected;
			break;
		case R.id.missleToolsDoubleImg:
			blockId = R.id.missleToolsDoubleBlockSelected;
			break;
		case R.id.missleToolsRangeImg:
			blockId = R.id.missleToolsRangeBlockSelected;
			break;
		case R.id.missleToolsCoolImg:
			blockId = R.id.missleToolsCoolBlockSelected;
			break;
		case R.id.imageMine:
			blockId = R.id.imageMineBlock;
			break;
		case R.id.mineToolsStopImg:
			blockId = R.id.mineToolsStopBlockSelected;
			break;
		case R.id.mineToolsEarnImg:
			blockId = R.id.mineToolsEarnBlockSelected;
			break;
		case R.id.mineToolsCoolImg:
			blockId = R.id.mineToolsCoolBlockSelected;
			break;
		case R.id.imageShield:
			blockId = R.id.imageShieldBlock;
			break;
		case R.id.shieldToolsLongImg:
			blockId = R.id.shieldToolsLongBlockSelected;
			break;
		case R.id.shieldToolsAbsorbImg:
			blockId = R.id.shieldToolsAbsorbBlockSelected;
			break;
		case R.id.shieldToolsCoolImg:
			blockId = R.id.shieldToolsCoolBlockSelected;
			break;
		case R.id.imageAcc:
			blockId = R.id.imageAccBlock;
			break;
		case R.id.accToolsLongImg:
			blockId = R.id.accToolsLongBlockSelected;
			break;
		case R.id.accToolsCoolImg:
			blockId = R.id.accToolsCoolBlockSelected;
			break;
		case R.id.bigSkillImg:
			blockId = R.id.bigSkillBlockSelected;
			break;
		}
		
		return blockId;
	}
	
	private void initLayout() {
		// Every findViewById in this class searches this layout, so it must run before anything
		// else in onCreate touches a view.
		setContentView(R.layout.tools_enhance);
	}

	private void bindClickListeners() {
		// One listener instance serves all nineteen controls and receives the tapped view, so it
		// has to tell them apart by id. setControlsEnabled touches the same nineteen views.
		EnhanceClickListener listener = new EnhanceClickListener(this);
		findViewById(R.id.imageMissle).setOnClickListener(listener);
		findViewById(R.id.missleToolsAccImg).setOnClickListener(listener);
		findViewById(R.id.missleToolsRangeImg).setOnClickListener(listener);
		findViewById(R.id.missleToolsDoubleImg).setOnClickListener(listener);
		findViewById(R.id.missleToolsCoolImg).setOnClickListener(listener);
		findViewById(R.id.imageMine).setOnClickListener(listener);
		findViewById(R.id.mineToolsStopImg).setOnClickListener(listener);
		findViewById(R.id.mineToolsEarnImg).setOnClickListener(listener);
		findViewById(R.id.mineToolsCoolImg).setOnClickListener(listener);
		findViewById(R.id.imageShield).setOnClickListener(listener);
		findViewById(R.id.shieldToolsLongImg).setOnClickListener(listener);
		findViewById(R.id.shieldToolsAbsorbImg).setOnClickListener(listener);
		findViewById(R.id.shieldToolsCoolImg).setOnClickListener(listener);
		findViewById(R.id.imageAcc).setOnClickListener(listener);
		findViewById(R.id.accToolsLongImg).setOnClickListener(listener);
		findViewById(R.id.accToolsCoolImg).setOnClickListener(listener);
		findViewById(R.id.bigSkillImg).setOnClickListener(listener);
		findViewById(R.id.back).setOnClickListener(listener);
		findViewById(R.id.detailEnhance).setOnClickListener(listener);
	}

	@Override
	public void onBackPressed() {
		// During the guide, back does nothing until guideStep has reached guideStepBack. Once the
		// last step clears instructionMode, back always finishes. super.onBackPressed is never
		// called, so finish is the only way back closes this screen.
		if (!instructionMode || guideStep == guideStepBack) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order matters. The layout must exist before tiles are painted and listeners bound,
		// and selectedView must be set before showBlock, which passes it to getBlockId.
		initLayout();
		refreshToolTiles(null);
		bindClickListeners();
		// The first missile tool is the default selection, so the panel always shows a tool when
		// the screen opens.
		selectedView = findViewById(R.id.missleToolsAccImg);
		showToolDetail(selectedView);
		showBlock();
		
		// Read after the first tile is selected, so the screen looks the same in both modes until
		// the guide starts. Defaults to false when the extra is absent.
		instructionMode = getIntent().getBooleanExtra("instruction", false);
		
		if (instructionMode) { //新手引导
			// Every control is disabled first. Later guide steps enable one control at a time, and
			// the last step enables them all again.
			setControlsEnabled(false);
			advanceGuide();
			PlgFacade.ShowSpaceActivity(this, "selectcar");
		}
	}

	/**
	 * Fills the detail panel for a tile: title, HTML description, enhance button and level badge.
	 * Upgrade tiles build their text from SkillUpgrades and SkillStats values, showing times as
	 * milliseconds divided by 1000, and store the next price in upgradeCost. Category tiles and
	 * the final skill tile show fixed text and hide the button and badge. Unlisted ids only get
	 * the button reset.
	 */
	final void showToolDetail(View anchor) {
		TextView descrip = findViewById(R.id.detailDescrip);
		View button = findViewById(R.id.detailEnhance);
		TextView titleText = findViewById(R.id.detailTitleText);
		View levelIcon = findViewById(R.id.detailIconLevel);
		
		// Badge drawables for levels 1 to 5, indexed by level - 1. Level 0 hides the badge
		// instead, and a level above 5 would index past the end.
		int[] levelListFull = {
				R.drawable.item_notice_lv1,
				R.drawable.item_notice_lv2,
				R.drawable.item_notice_lv3,
				R.drawable.item_notice_lv4,
				R.drawable.item_notice_lv5,
		};
		
		// The button is reset on every call, so a hidden or disabled look left by the previous
		// tile does not carry over to this one.
		button.setBackgroundResource(R.drawable.task_tool_enhance);
    	button.setVisibility(View.VISIBLE);
    	button.setClickable(true);
		
		switch(anchor.getId()) {
		case R.id.imageMissle:
			setDetailBackground(anchor);
			titleText.setText(missileTitle);
			descrip.setText(Html.fromHtml(missileDesc));
			button.setVisibility(View.INVISIBLE);
			button.setClickable(false);
			levelIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.missleToolsAccImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The level value is a fraction. Multiplying by 100 and casting truncates it to a
				// whole percent, so 0.25 becomes 25, shown as "25%" through the %% in the
				// template.
				int currRate = (int)(SkillUpgrades.missileAcc.getLevelValue(level) * 100);

				Log.i("skill", "currRate" + currRate);
				// At maxLevel there is no next level to look up, so only the current value is
				// formatted. Below it, level + 1 supplies the next value and getPrice(level)
				// supplies the price of reaching it.
				if (level == maxLevel) {
					desc = String.format(accChanceMaxDesc, currRate);
				} else {
					int upgradeRate = (int)(SkillUpgrades.missileAcc.getLevelValue(level + 1) * 100);
					int cost = SkillUpgrades.missileAcc.getPrice(level);
					// The text shows the table price, while upgradeCost keeps it times 10000. For
					// example, a price of 5 prints as 5 and stores 50000.
					upgradeCost = cost * 10000;
					desc = String.format(accChanceDesc, 
							currRate, 
							upgradeRate, 
							cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				// At maxLevel the button stays visible and clickable. Only its background changes
				// to enhance_disable.
				if (level >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(kamikazeTitle);
				// The badge shows only from level 1 upward, where level - 1 is a valid index into
				// levelListFull.
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.missleToolsDoubleImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The missile count comes from the upgrade entry and the stun time from SkillStats
				// in milliseconds. For example, 2500 ms is shown as 2.5 seconds through %.1f.
				int currNum = SkillUpgrades.missileDouble.getAmount();
				float currTime = SkillStats.missile.getStunTime() / 1000.0f;
				
				// The max text is written inline here, and it takes the same two arguments as
				// multiFireMaxDesc.
				if (level == maxLevel) {
					desc = String.format("Launch multiple missile attacks on opponents.<br><br><font color=#ebb80a>Current Level:</font>%1$d hair Missile,Opponent stagnation%2$.1f second.<br><br>Currently has the highest rating.", currNum, currTime);
				} else {
					// The next level reports both a missile count and a stun time, filling the
					// five placeholders of multiFireDesc in order: count, time, next count, next
					// time, price.
					int upgradeNum = SkillUpgrades.missileDouble.getLevelCount(level + 1);
					float upgradeTime = SkillUpgrades.missileDouble.getLevelValue(level + 1) / 1000.0f;
					int cost = SkillUpgrades.missileDouble.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format(multiFireDesc, currNum, currTime, upgradeNum, upgradeTime, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(multipleFireTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
				
			}
			break;
		case R.id.missleToolsRangeImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// Range is an int read from the live missile stats, not from the level table, and
				// the next range comes from the missileRange table.
				int currRange = SkillStats.missile.getCurrentValue();
				Log.i("skill", "currRange=" + currRange);
				if (level == maxLevel) {
					desc = String.format("Increase the missile's range.<br><br><font color=#ebb80a>Current Level:</font>Range %1$d m.<br><br>Currently has the highest rating.", currRange);
				} else {
					int upgradeRange = SkillUpgrades.missileRange.getLevelValue(level + 1);
					int cost = SkillUpgrades.missileRange.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format(rangeDesc, currRange, upgradeRange, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(hawkeyeTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
				
			}
			break;
		case R.id.missleToolsCoolImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The current cooldown in milliseconds is shown in seconds, so 4000 ms prints as
				// 4.0.
				float currCool = SkillUpgrades.missileCool.getValue() / 1000.0f;
				if (level == maxLevel) {
					desc = String.format(missileCoolMaxDesc, currCool);
				} else {
					float upgradeCool = SkillUpgrades.missileCool.getLevelValue(level + 1) / 1000.0f;
					int cost = SkillUpgrades.missileCool.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format("Reduce missile cooldown.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f second.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.", currCool, upgradeCool, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(fastLoadingTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.imageMine:
			setDetailBackground(anchor);
			descrip.setText(Html.fromHtml(minesDesc));
			button.setVisibility(View.INVISIBLE);
			button.setClickable(false);
			titleText.setText(minesTitle);
			levelIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.mineToolsStopImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The current stun time comes from the live mine stats, and the next one from the
				// mineStop table's amount for level + 1.
				float currTime = SkillStats.mine.getCurrentValue() / 1000.0f;
				if (level == maxLevel) {
					desc = String.format(mineStunMaxDesc, currTime);
				} else {
					float upgradeTime = SkillUpgrades.mineStop.getLevelAmount(level + 1) / 1000.0f;
					int cost = SkillUpgrades.mineStop.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format("Mines might strengthen, increase dead time when the opponent was mined.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f second.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.", currTime, upgradeTime, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(explosivesTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.mineToolsEarnImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The trigger chance is a fraction turned into a whole percent, and the amount is
				// the gold granted when it triggers. The next level supplies both from the table.
				int currRate = (int)(SkillUpgrades.mineEarn.getValue() * 100);
				int currValue = SkillUpgrades.mineEarn.getAmount();
				if (level == maxLevel) {
					desc = String.format("When mine hit the opponent, have a chance to plunder money.<br><br><font color=#ebb80a>Current Level:</font>%1$d%%Chances to get %2$d gold coins.<br><br>Currently has the highest rating.", currRate, currValue);
				} else {
					int upgradeRate = (int)(SkillUpgrades.mineEarn.getLevelValue(level + 1) * 100);
					int upgradeValue = SkillUpgrades.mineEarn.getLevelAmount(level + 1);
					int cost = SkillUpgrades.mineEarn.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format("When mine hit the opponent, have a chance to plunder money.<br><br><font color=#ebb80a>Current Level:</font>%1$d%%Chances to get %2$d gold coins.<br><br><font color=#ebb80a>next level:</font>%3$d%%Chances to get %4$d gold coins.<br><br><font color=#ebb80a>Strengthening prices:</font>%5$d W gold.", currRate, currValue, upgradeRate, upgradeValue, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(robbersTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.mineToolsCoolImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// Unlike the other tiles, the current cooldown here comes from the table at the
				// current level, not from live stats.
				float currTime = SkillUpgrades.mineCool.getLevelAmount(level) / 1000.0f;
				if (level == maxLevel) {
					desc = String.format("Reduce the cooldown of landmines.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br>Currently has the highest rating.", currTime);
				} else {
					float upgradeTime = SkillUpgrades.mineCool.getLevelAmount(level + 1) / 1000.0f;
					int cost = SkillUpgrades.mineCool.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format("Reduce the cooldown of landmines.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f second.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.", currTime, upgradeTime, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(brayTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.imageShield:
			setDetailBackground(anchor);
			// The shield category tile uses an inline text rather than shieldDesc and hides the
			// enhance controls like the other category tiles.
			descrip.setText(Html.fromHtml("Ignoring all enemy attacks for the duration.<br><br><font color=#ebb80a>Tips:</font>After the 'enemy targeting' of sight appear timely release; released close to the end."));
			button.setVisibility(View.INVISIBLE);
			button.setClickable(false);
			titleText.setText(defenseTitle);
			levelIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.shieldToolsLongImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The duration comes from the live shield stats in milliseconds, and the next
				// value from the shieldLong table amount.
				float currTime = SkillStats.shield.getCurrentValue() / 1000.0f;

				if (level == maxLevel) {
					desc = String.format("Increases defense duration.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br>Currently has the highest rating.", currTime);
				} else {
					float upgradeTime = SkillUpgrades.shieldLong.getLevelAmount(level + 1) / 1000.0f;
					int cost = SkillUpgrades.shieldLong.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format("Increases defense duration.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f second.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d W gold.", currTime, upgradeTime, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(highHardAlloyTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.shieldToolsAbsorbImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The absorb count is a plain int from the upgrade entry, and the next count comes
				// from the table at level + 1.
				int currNum = SkillUpgrades.shieldAbsorb.getValue();

				if (level == maxLevel) {
					desc = String.format("Absorb all attacks and relies instead on increasing the number of attacks similar props.<br><br><font color=#ebb80a>Current Level:</font>Absorption of %1$d attacks.<br><br>Currently has the highest rating.", currNum);
				} else {
					int upgradeNum = SkillUpgrades.shieldAbsorb.getLevelAmount(level + 1);
					int cost = SkillUpgrades.shieldAbsorb.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format(shieldAbsorbDesc, currNum, upgradeNum, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(biologicalAlloyTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.shieldToolsCoolImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The current cooldown comes from the shield stats, and the next one from the
				// shieldCool table.
				float currTime = SkillStats.shield.getCooldown() / 1000.0f;
				if (level == maxLevel) {
					desc = String.format("Reduce defensive cooldown.<br><br><font color=#ebb80a>Current Level:</font>%1$.1fSecond.<br><br>Currently has the highest rating.", currTime);
				} else {
					float upgradeTime = SkillUpgrades.shieldCool.getLevelAmount(level + 1) / 1000.0f;
					int cost = SkillUpgrades.shieldCool.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format("Reduce defensive cooldown.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f second.<br><br><font color=#ebb80a>next level:</font>%2$.1f seconde.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$dw gold.", currTime, upgradeTime, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(reorganizationTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.imageAcc:
			setDetailBackground(anchor);
			descrip.setText(Html.fromHtml(accDesc));
			button.setVisibility(View.INVISIBLE);
			button.setClickable(false);
			titleText.setText(acceleratedTitle);
			levelIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.accToolsLongImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The acceleration duration comes from the live stats, and the next value from the
				// accLong table's level value.
				float currTime = SkillStats.acc.getCurrentValue() / 1000.0f;
				if (level == maxLevel) {
					desc = String.format(accLongMaxDesc, currTime);
				} else {
					float upgradeTime = SkillUpgrades.accLong.getLevelValue(level + 1) / 1000.0f;
					int cost = SkillUpgrades.accLong.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format("Increasing the duration of the acceleration.<br><br><font color=#ebb80a>Current Level:</font>%1$.1fsecond.<br><br><font color=#ebb80a>next level:</font>%2$.1fsecond.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$dw gold.", currTime, upgradeTime, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(fuelEnrichmentTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
			
		case R.id.accToolsCoolImg:
			{
				setDetailBackground(anchor);
				int level = getToolLevel(anchor);
				String desc;
				// The current cooldown comes from the acceleration stats, and the next one from
				// the accCool table.
				float currTime = SkillStats.acc.getCooldown() / 1000.0f;
				if (level == maxLevel) {
					desc = String.format("Reduce accelerated cooling time.<br><br><font color=#ebb80a>Current Level:</font>%1$.1fsecond.<br><br>Currently has the highest rating.", currTime);
				} else {
					float upgradeTime = SkillUpgrades.accCool.getLevelValue(level + 1) / 1000.0f;
					int cost = SkillUpgrades.accCool.getPrice(level);
					upgradeCost = cost * 10000;
					desc = String.format("Reduce accelerated cooling time.<br><br><font color=#ebb80a>Current Level:</font>%1$.1f Second.<br><br><font color=#ebb80a>Next Level:</font>%2$.1f Second.<br><br><font color=#ebb80a>Strengthening prices:</font>%3$d Million gold.", currTime, upgradeTime, cost);
				}
				descrip.setText(Html.fromHtml(desc));
				
				if (getToolLevel(anchor) >= maxLevel) {
					button.setBackgroundResource(R.drawable.enhance_disable);
				}
				titleText.setText(fastIgnitionTitle);
				if (level > 0) {
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setBackgroundResource(levelListFull[level - 1]);
				} else {
					levelIcon.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.bigSkillImg:
			// The final skill tile has no level or price, so only its fixed title and text are
			// shown.
			setDetailBackground(anchor);
			titleText.setText("An irresistible force");
			descrip.setText(Html.fromHtml(bigSkillDesc));
			button.setVisibility(View.INVISIBLE);
			button.setClickable(false);
			levelIcon.setVisibility(View.INVISIBLE);
			break;
		}
	}

	// Uses the first sibling of the tile as the detail background and the tile itself as the icon
	private void setDetailBackground(View anchor) {
		View detailImageBG = findViewById(R.id.detailImageBG);
		ImageView detailIcon = findViewById(R.id.detailIcon);
		ViewGroup viewGroup =((ViewGroup)anchor.getParent());
		int count = viewGroup.getChildCount();
		View otherView = null;
		// Picks the first child that is not the tile itself. Children [bg, tile] give bg at i = 0,
		// and [tile, block] give block at i = 1. A tile alone in its parent leaves otherView null.
		for (int i = 0; i < count; i++) {
			otherView = viewGroup.getChildAt(i);
			if (otherView != anchor) {
				break;
			} else {
				otherView = null;
			}
		}
		// The detail background receives the sibling's Drawable object itself. With no sibling,
		// the detail background is cleared.
		if (otherView != null) {
			detailImageBG.setBackgroundDrawable(otherView.getBackground());
		} else {
			detailImageBG.setBackgroundDrawable(null);
		}
		detailIcon.setBackgroundDrawable(anchor.getBackground());
	}
	
	final void playEnhanceAnimation() {
		// Places a light ring over the selected tile's group and animates it
		ViewGroup parentLayout = ((ViewGroup)((ViewGroup)selectedView.getParent()).getParent());
		ViewGroup rootLayout = (ViewGroup)parentLayout.getParent();
		RelativeLayout.LayoutParams leftLayoutParam = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
		// The MarginLayoutParams constructor carries over the size and margins but not the
		// relative rules, so RIGHT_OF is copied across by hand.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) leftLayoutParam);
		lp.addRule(RelativeLayout.RIGHT_OF, leftLayoutParam.getRules()[RelativeLayout.RIGHT_OF]);
		// Moves the ring 6 units left and 10 units up relative to the group, scaled by
		// ScreenScale. At a scale of 2 that is 12 and 20 pixels.
		lp.setMargins((int)(leftLayoutParam.leftMargin - 6 * ScreenScale.getScale(this)), (int)(leftLayoutParam.topMargin - 10 * ScreenScale.getScale(this)), 0, 0);
		
		ImageView flashImage = new ImageView2(this);
		flashImage.setImageResource(R.drawable.light_cycle);
		rootLayout.addView(flashImage, lp);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.enhance_change);
		// The listener gets both the container and the ring, so it has what it needs to act on the
		// added view when the animation reports back.
		anim.setAnimationListener(new EnhanceAnimationListener(this, rootLayout, flashImage));
		flashImage.startAnimation(anim);
		
		animationRunning = true;
	}
	
	final void showBlock() {
		// Shows the highlight for selectedView. Tiles without a block, for which getBlockId
		// returns -1, are skipped.
		int blockId = getBlockId(selectedView);
		if (blockId >= 0) {
			View block = findViewById(blockId);
			block.setVisibility(View.VISIBLE);
		}
	}
	
	final void showGoldShortageDialog() {
		// A single confirm button whose press is handled by GoldShortageListener. There is no
		// cancel button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
    	builder.setMessage("Gold shortage!");  
    	builder.setPositiveButton("confirm", new GoldShortageListener(this));  
    	builder.create().show();
	}
	
	/**
	 * Runs the action for the current guideStep, then increments it. Steps 1, 4 and 7 show a
	 * GuideDialog whose listener receives this activity. Steps 2, 3, 5 and 6 pulse a circle over
	 * one control and enable only that control, while the rest stay disabled from onCreate.
	 */
	final void advanceGuide() {
		ImageView missleDoubleCircle = findViewById(R.id.enhance_missle_double_circel);
		ImageView accLongCircle = findViewById(R.id.enhance_acc_long_circel);
		if (guideStep == guideStepStart) {
			GuideDialog dialog = new GuideDialog(this);
			dialog.setListener(new MissileGuideListener(this));
			dialog.setMessage(getResources().getString(R.string.enhance_guid2)).show();
		} else if (guideStep == guideStepMissileDouble) {
			Animation leftsBtnAnim = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			missleDoubleCircle.setVisibility(View.VISIBLE);
			missleDoubleCircle.setAnimation(leftsBtnAnim);
			// Only this tile becomes tappable. Every other control is still disabled.
			findViewById(R.id.missleToolsDoubleImg).setEnabled(true);
		} else if (guideStep == guideStepEnhanceMissile) {
			ImageView enhanceCircle = findViewById(R.id.enhance_enhance_circel);
			// Removes the enhance-button circle that step 3 started, before the next dialog
			// appears.
			enhanceCircle.setVisibility(View.INVISIBLE);
			enhanceCircle.clearAnimation();
			GuideDialog dialog = new GuideDialog(this);
			dialog.setListener(new AccGuideListener(this));
			dialog.setMessage(getResources().getString(R.string.enhance_guid3)).show();
		} else if (guideStep == guideStepDetailEnhance) {
			Animation rightBtnAnim = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			ImageView enhanceCircle = findViewById(R.id.enhance_enhance_circel);
			enhanceCircle.setVisibility(View.VISIBLE);
			enhanceCircle.setAnimation(rightBtnAnim);
			// Enables the enhance button alone, so the tapped tool's upgrade is the only action
			// available.
			findViewById(R.id.detailEnhance).setEnabled(true);
		} else if (guideStep == guideStepAccLong) {
			ImageView enhanceCircle = findViewById(R.id.enhance_enhance_circel);
			// Clears the enhance circle left over from step 4's predecessor before highlighting
			// the acceleration duration tile.
			enhanceCircle.setVisibility(View.INVISIBLE);
			enhanceCircle.clearAnimation();
			Animation leftsBtnAnim = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			accLongCircle.setVisibility(View.VISIBLE);
			accLongCircle.setAnimation(leftsBtnAnim);
			findViewById(R.id.accToolsLongImg).setEnabled(true);
		} else if (guideStep == guideStepDetailEnhanceAcc) {
			Animation rightBtnAnim = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			ImageView enhanceCircle = findViewById(R.id.enhance_enhance_circel);
			enhanceCircle.setVisibility(View.VISIBLE);
			enhanceCircle.setAnimation(rightBtnAnim);
			findViewById(R.id.detailEnhance).setEnabled(true);
		} else if (guideStep == guideStepEnhanceAcc) {
			ImageView enhanceCircle = findViewById(R.id.enhance_enhance_circel);
			// Clears the enhance circle from step 6 before the last dialog appears.
			enhanceCircle.setVisibility(View.INVISIBLE);
			enhanceCircle.clearAnimation();
			GuideDialog dialog = new GuideDialog(this);
			dialog.setListener(new BackGuideListener(this));
			dialog.setMessage(getResources().getString(R.string.enhance_guid4)).show();
		} else if (guideStep == guideStepBack) {
			ImageView backCircle = findViewById(R.id.enhance_back_circel);
			Animation backBtnAnim = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			backCircle.setVisibility(View.VISIBLE);
			backCircle.setAnimation(backBtnAnim);
			// Re-enables all nineteen controls and ends instruction mode, so back and every tile
			// work normally from here on.
			setControlsEnabled(true);
			instructionMode = false;
		}

		// Also runs after the back step, leaving 9. That value matches no branch, so any later
		// call only advances the counter.
		guideStep++;
	}

	/**
	 * Stores a tool's level in GameData and then calls apply on the matching SkillUpgrades entry.
	 * Ids outside the twelve tools change nothing. The level is stored without any check against
	 * maxLevel.
	 */
	final void setToolLevel(View anchor, int level) {
		switch(anchor.getId()) {
		case R.id.missleToolsAccImg:
			GameData.getInstance().missileAccLevel = level;
			SkillUpgrades.missileAcc.apply();
			break;
		case R.id.missleToolsDoubleImg:
			GameData.getInstance().missileDoubleLevel = level;
			SkillUpgrades.missileDouble.apply();
			break;
		case R.id.missleToolsRangeImg:
			GameData.getInstance().missileRangeLevel = level;
			SkillUpgrades.missileRange.apply();
			break;
		case R.id.missleToolsCoolImg:
			GameData.getInstance().missileCoolLevel = level;
			SkillUpgrades.missileCool.apply();
			break;
		case R.id.mineToolsStopImg:
			GameData.getInstance().mineStopLevel = level;
			SkillUpgrades.mineStop.apply();
			break;
		case R.id.mineToolsEarnImg:
			GameData.getInstance().mineEarnLevel = level;
			SkillUpgrades.mineEarn.apply();
			break;
		case R.id.mineToolsCoolImg:
			GameData.getInstance().mineCoolLevel = level;
			SkillUpgrades.mineCool.apply();
			break;
		case R.id.shieldToolsLongImg:
			GameData.getInstance().shieldLongLevel = level;
			SkillUpgrades.shieldLong.apply();
			break;
		case R.id.shieldToolsAbsorbImg:
			GameData.getInstance().shieldAbsorbLevel = level;
			SkillUpgrades.shieldAbsorb.apply();
			break;
		case R.id.shieldToolsCoolImg:
			GameData.getInstance().shieldCoolLevel = level;
			SkillUpgrades.shieldCool.apply();
			break;
		case R.id.accToolsLongImg:
			GameData.getInstance().accLongLevel = level;
			SkillUpgrades.accLong.apply();
			break;
		case R.id.accToolsCoolImg:
			GameData.getInstance().accCoolLevel = level;
			SkillUpgrades.accCool.apply();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws gold and cups each time the activity comes to the front, so changes made while
		// another screen was in front become visible.
		updateMoney();
		updateCupCount();
	}

	@Override
	protected void onPause() {
		// Music keeps playing when NavigationFlags.switchingActivity is set and is paused
		// otherwise.
		if (!NavigationFlags.switchingActivity) {
			SoundManager.getInstance().pauseMusic();
		}
		super.onPause();
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		// On regaining focus, music resumes if it is not already playing, and the switching flag
		// is cleared, so it only spares the music for one transition.
		if (hasFocus) {
			if (!SoundManager.getInstance().isMusicPlaying()) {
				SoundManager.getInstance().resumeMusic();
			}
			NavigationFlags.switchingActivity = false;
		}
		super.onWindowFocusChanged(hasFocus);
    }
	
	/**
	 * Public with a single View parameter, the signature required for handlers named in a layout's
	 * onClick attribute. It forwards to openStore.
	 */
	public void store(View view) {
    	openStore();
    }
	
	/**
	 * Toggles the same nineteen controls that bindClickListeners wires up. The guide disables them
	 * all in onCreate and re-enables them at its last step.
	 */
	private void setControlsEnabled(boolean enabled) {
		findViewById(R.id.imageMissle).setEnabled(enabled);
		findViewById(R.id.missleToolsAccImg).setEnabled(enabled);
		findViewById(R.id.missleToolsRangeImg).setEnabled(enabled);
		findViewById(R.id.missleToolsDoubleImg).setEnabled(enabled);
		findViewById(R.id.missleToolsCoolImg).setEnabled(enabled);
		findViewById(R.id.imageMine).setEnabled(enabled);
		findViewById(R.id.mineToolsStopImg).setEnabled(enabled);
		findViewById(R.id.mineToolsEarnImg).setEnabled(enabled);
		findViewById(R.id.mineToolsCoolImg).setEnabled(enabled);
		findViewById(R.id.imageShield).setEnabled(enabled);
		findViewById(R.id.shieldToolsLongImg).setEnabled(enabled);
		findViewById(R.id.shieldToolsAbsorbImg).setEnabled(enabled);
		findViewById(R.id.shieldToolsCoolImg).setEnabled(enabled);
		findViewById(R.id.imageAcc).setEnabled(enabled);
		findViewById(R.id.accToolsLongImg).setEnabled(enabled);
		findViewById(R.id.accToolsCoolImg).setEnabled(enabled);
		findViewById(R.id.bigSkillImg).setEnabled(enabled);
		findViewById(R.id.back).setEnabled(enabled);
		findViewById(R.id.detailEnhance).setEnabled(enabled);
	}
}
