/*
 * Drives ToolsEnhance under Robolectric and checks it through its views, GameData, NavigationFlags
 * and SoundManager. Each test first resets the static player state, then opens the activity
 * through start, which also keeps it for the view, text and tap helpers. Prices are read from the
 * detail in W and checked against gold in units, one W being 10000. Guide tests follow the dialogs
 * through ShadowDialog and press OK in turn, and the animation tests move the main looper's clock
 * on so that the enhance ring can end.
 */
package com.telmevex.car.view2d.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.speed.game.recklessrcg.R;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.NavigationFlags;
import com.telmevex.woo3d.audio.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class ToolsEnhanceTest {
	/**
	 * The twelve upgrade tiles, in the same order as their level labels in LABELS; imageShield and
	 * bigSkillImg are not among them.
	 */
	private static final int[] TILES = {R.id.missleToolsAccImg, R.id.missleToolsDoubleImg, R.id.missleToolsRangeImg,
			R.id.missleToolsCoolImg, R.id.mineToolsStopImg, R.id.mineToolsEarnImg, R.id.mineToolsCoolImg, R.id.shieldToolsLongImg,
			R.id.shieldToolsAbsorbImg, R.id.shieldToolsCoolImg, R.id.accToolsLongImg, R.id.accToolsCoolImg};
	/**
	 * Level labels of the tiles, each read as level/5, such as 0/5 for a new player.
	 */
	private static final int[] LABELS = {R.id.missleToolsAccValue, R.id.missleToolsDoubleValue, R.id.missleToolsRangeValue,
			R.id.missleToolsCoolValue, R.id.mineToolsStopValue, R.id.mineToolsEarnValue, R.id.mineToolsCoolValue,
			R.id.shieldToolsLongValue, R.id.shieldToolsAbsorbValue, R.id.shieldToolsCoolValue, R.id.accToolsLongValue,
			R.id.accToolsCoolValue};

	private ToolsEnhance activity;

	// The game's state is static and outlives one test: each starts as a new player
	@Before
	public void newPlayer() throws Exception {
		// Clearing the private singleton makes the next getInstance build a new GameData with
		// 50000 gold and every level at 0.
		Field instance = GameData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// getFields lists only public fields, which here are the twelve static upgrades; with
		// every level back at 0, apply writes each level-0 value into SkillStats and undoes what
		// an earlier test bought.
		for (Field upgrade : SkillUpgrades.class.getFields()) {
			((SkillUpgrades<?>) upgrade.get(null)).apply();
		}
		// These are static too; the music starts paused so that the focus checks see a change.
		NavigationFlags.switchingActivity = false;
		SoundManager.getInstance().pauseMusic();
	}

	/**
	 * setup takes the activity through create, start and resume; instruction chooses whether the
	 * guide runs.
	 */
	private ActivityController<ToolsEnhance> start(boolean instruction) {
		ActivityController<ToolsEnhance> controller =
				Robolectric.buildActivity(ToolsEnhance.class, new Intent().putExtra("instruction", instruction)).setup();
		activity = controller.get();
		return controller;
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Unlike a plain performClick, checkedPerformClick fails on a view that is hidden or disabled,
	 * so a tap also shows that the player could press the view.
	 */
	private void tap(int id) {
		assertTrue("tapped", shadowOf(view(id)).checkedPerformClick());
	}

	/**
	 * NumberDisplay leaves one TextView in the container, so its first child holds the digits.
	 */
	private static String shown(View container) {
		return ((TextView) ((ViewGroup) container).getChildAt(0)).getText().toString();
	}

	/**
	 * Moves the main looper's clock on two seconds so the ring's animation can end and its posted
	 * removal can run.
	 */
	private static void runPastAnimation() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/**
	 * Gives the drawable resource that the view's background was created from, for comparing with
	 * R.drawable ids.
	 */
	private static int drawableOf(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	// The numbers of one line of the detail, such as "Current Level:" or "next level:"
	private static List<String> numbers(String detail, String line) {
		// Case is ignored and the group takes the rest of the line; for "Current Level:5%" the
		// group is "5%", which gives ["5"].
		Matcher m = Pattern.compile("(?i)" + line + "([^\n]*)").matcher(detail);
		assertTrue(line + " in " + detail, m.find());
		List<String> numbers = new ArrayList<>();
		// Decimals are kept whole, so 0.05 stays one number and is not split into two.
		Matcher n = Pattern.compile("\\d+(\\.\\d+)?").matcher(m.group(1));
		while (n.find()) {
			numbers.add(n.group());
		}
		return numbers;
	}

	@Test
	public void opensOnKamikazeWithEveryTileGoldAndCups() {
		// Set before start so the screen shows these cups when it opens.
		GameData.getInstance().cups = 7;
		start(false);
		for (int label : LABELS) {
			assertEquals("0/5", text(label));
		}
		assertEquals(R.drawable.missle_acc_disable, drawableOf(view(R.id.missleToolsAccImg)));
		assertEquals(R.drawable.gray_shorter_cooling, drawableOf(view(R.id.accToolsCoolImg)));
		assertEquals("Kamikaze", text(R.id.detailTitleText));
		// The first tile is selected at the start, and 5% is the 0.05 level-0 value of missileAcc.
		assertTrue(text(R.id.detailDescrip).contains("Current Level:5%"));
		assertEquals(View.VISIBLE, view(R.id.missleToolsAccBlockSelected).getVisibility());
		// 50000 is GameData's starting gold.
		assertEquals("50000", shown(view(R.id.money)));
		assertEquals("7", shown(view(R.id.cup_num)));
	}

	@Test
	public void pickingMovesTheMarkerAndShowsTheDetail() {
		start(false);
		tap(R.id.mineToolsEarnImg);
		assertEquals(View.INVISIBLE, view(R.id.missleToolsAccBlockSelected).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.mineToolsEarnBlockSelected).getVisibility());
		assertEquals("Robbers expert", text(R.id.detailTitleText));
		// mineEarn at level 0: a 0.1 chance and 100 gold.
		assertTrue(text(R.id.detailDescrip).contains("10%Chances to get 100 gold"));
		assertEquals(View.VISIBLE, view(R.id.detailEnhance).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.detailIconLevel).getVisibility());

		// imageShield and bigSkillImg are not upgrades, so the enhance button is hidden for them.
		tap(R.id.imageShield);
		assertEquals(View.INVISIBLE, view(R.id.mineToolsEarnBlockSelected).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.imageShieldBlock).getVisibility());
		assertEquals("Defense", text(R.id.detailTitleText));
		assertEquals(View.INVISIBLE, view(R.id.detailEnhance).getVisibility());

		tap(R.id.bigSkillImg);
		assertEquals(View.INVISIBLE, view(R.id.imageShieldBlock).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.bigSkillBlockSelected).getVisibility());
		assertEquals("An irresistible force", text(R.id.detailTitleText));
		assertEquals(View.INVISIBLE, view(R.id.detailEnhance).getVisibility());
	}

	@Test
	public void enhanceChargesRaisesTheLevelAndPlaysTheRing() {
		start(false);
		// The ring is added to this root, so its child count tells whether a ring is on screen.
		ViewGroup root = (ViewGroup) view(R.id.missileColumn).getParent();
		int children = root.getChildCount();
		tap(R.id.missleToolsDoubleImg);
		// A plain click leaves the main looper, and so the ring, where it is
		assertTrue(view(R.id.detailEnhance).performClick());
		// An enhance adds just the one ring.
		assertEquals(children + 1, root.getChildCount());

		// missileDouble's first price is 2 W: 50000 - 20000 leaves 30000.
		assertEquals(30000, GameData.getInstance().money);
		assertEquals(1, GameData.getInstance().missileDoubleLevel);
		assertEquals("1/5", text(R.id.missleToolsDoubleValue));
		assertEquals(R.drawable.missle_double_enable, drawableOf(view(R.id.missleToolsDoubleImg)));
		assertEquals(R.drawable.item_notice_lv1, drawableOf(view(R.id.detailIconLevel)));
		assertEquals("30000", shown(view(R.id.money)));

		// While the ring plays, a second tap buys nothing
		view(R.id.detailEnhance).performClick();
		assertEquals(30000, GameData.getInstance().money);

		runPastAnimation();
		// The ring is gone once the animation has ended.
		assertEquals(children, root.getChildCount());
		// The second price is 3 W, which spends the remaining 30000 exactly.
		tap(R.id.detailEnhance);
		assertEquals(2, GameData.getInstance().missileDoubleLevel);
		assertEquals(0, GameData.getInstance().money);
	}

	// For each of the twelve, what the detail shows as next level is the current level after the enhance
	@Test
	public void eachEnhanceMakesTheNextLevelCurrent() {
		// The first prices of all twelve add up to 14 W, which this covers.
		GameData.getInstance().money = 1000000;
		start(false);
		for (int tile : TILES) {
			tap(tile);
			String before = text(R.id.detailDescrip);
			int money = GameData.getInstance().money;
			// The price line is in W, so it is multiplied by 10000 below.
			int price = Integer.parseInt(numbers(before, "prices:").get(0));
			tap(R.id.detailEnhance);
			// Lets the ring end; otherwise the next tile's enhance would be refused.
			runPastAnimation();
			String after = text(R.id.detailDescrip);
			assertEquals(text(R.id.detailTitleText), numbers(before, "next level:"), numbers(after, "Current Level:"));
			assertNotEquals(numbers(before, "Current Level:"), numbers(after, "Current Level:"));
			assertEquals(money - price * 10000, GameData.getInstance().money);
			// Each tile is bought once, going from level 0 to 1.
			assertEquals(1, activity.getToolLevel(view(tile)));
		}
		assertTrue(ToolsEnhance.hasAnyUpgrade());
	}

	@Test
	public void atTheTopLevelNothingIsBought() {
		// Level 5 is the last of the upgrade's six values, so there is no next level.
		GameData.getInstance().shieldAbsorbLevel = 5;
		start(false);
		tap(R.id.shieldToolsAbsorbImg);
		assertTrue(text(R.id.detailDescrip).contains("Currently has the highest rating"));
		assertEquals(R.drawable.enhance_disable, drawableOf(view(R.id.detailEnhance)));
		tap(R.id.detailEnhance);
		assertEquals(50000, GameData.getInstance().money);
		assertEquals(5, GameData.getInstance().shieldAbsorbLevel);
		// No gold shortage dialog opens either.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void goldShortageOpensADialogThatConfirmCloses() {
		// One gold short of missileDouble's 2 W price.
		GameData.getInstance().money = 19999;
		start(false);
		tap(R.id.missleToolsDoubleImg);
		tap(R.id.detailEnhance);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Gold shortage!", shadowOf(dialog).getMessage().toString());
		assertEquals(19999, GameData.getInstance().money);
		assertEquals(0, GameData.getInstance().missileDoubleLevel);

		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		// The positive button's dismissal goes through the main looper's queue, so the looper is
		// idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backClosesTheScreenAndKeepsTheMusic() {
		start(false);
		tap(R.id.back);
		assertTrue(activity.isFinishing());
		// The screen's own back button marks a move between game screens.
		assertTrue(NavigationFlags.switchingActivity);

		// A second activity checks the system back on its own.
		start(false);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicPausesWhenTheAppIsLeftOnly() {
		ActivityController<ToolsEnhance> controller = start(false);
		// Focus comes first, and the music is checked only after it.
		controller.windowFocusChanged(true);
		assertTrue(SoundManager.getInstance().isMusicPlaying());
		controller.pause();
		assertFalse(SoundManager.getInstance().isMusicPlaying());

		controller.resume();
		controller.windowFocusChanged(true);
		// Set as a move to another game screen would set it, so this pause keeps the music on.
		NavigationFlags.switchingActivity = true;
		controller.pause();
		assertTrue(SoundManager.getInstance().isMusicPlaying());
		controller.resume();
		controller.windowFocusChanged(true);
		// Getting focus back clears the flag before the next pause.
		assertFalse(NavigationFlags.switchingActivity);
	}

	/**
	 * Checks that the newest dialog is up and shows the given string.
	 */
	private Dialog guideDialog(int message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(message), ((TextView) dialog.findViewById(R.id.guide_message)).getText().toString());
		return dialog;
	}

	private void ok(Dialog dialog) {
		// GuideDialog closes itself before it calls the listener, so it is already hidden here.
		dialog.findViewById(R.id.guide_ok).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theGuideLeadsThroughBothEnhancesToBack() {
		// Clearing the log makes get(0) the first line logged by this start.
		ShadowLog.clear();
		start(true);
		// The PlgFacade stub logs the ad space it was asked for, and the guide asks for selectcar.
		assertTrue(ShadowLog.getLogsForTag("PlgFacade").get(0).msg.contains("selectcar"));
		for (int tile : TILES) {
			assertFalse(view(tile).isEnabled());
		}
		assertFalse(view(R.id.back).isEnabled());
		// GuideDialog is not cancelable and the guide holds back, so neither back closes anything.
		Dialog dialog = guideDialog(R.string.enhance_guid2);
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		ok(dialog);
		// Each step marks the view to press next with a circle.
		assertEquals(View.VISIBLE, view(R.id.enhance_missle_double_circel).getVisibility());
		tap(R.id.missleToolsDoubleImg);
		assertEquals(View.VISIBLE, view(R.id.enhance_enhance_circel).getVisibility());
		tap(R.id.detailEnhance);
		assertEquals(1, GameData.getInstance().missileDoubleLevel);
		assertEquals(View.INVISIBLE, view(R.id.enhance_enhance_circel).getVisibility());

		ok(guideDialog(R.string.enhance_guid3));
		assertEquals(View.VISIBLE, view(R.id.enhance_acc_long_circel).getVisibility());
		// Lets the first ring end; otherwise the next enhance would return early.
		runPastAnimation();
		tap(R.id.accToolsLongImg);
		assertEquals(View.VISIBLE, view(R.id.enhance_enhance_circel).getVisibility());
		tap(R.id.detailEnhance);
		assertEquals(1, GameData.getInstance().accLongLevel);
		// accLong's first price is also 2 W: 50000 - 20000 - 20000 leaves 10000.
		assertEquals(10000, GameData.getInstance().money);

		ok(guideDialog(R.string.enhance_guid4));
		assertEquals(View.VISIBLE, view(R.id.enhance_back_circel).getVisibility());
		// The last step enables the tiles again.
		assertTrue(view(R.id.imageMine).isEnabled());
		tap(R.id.back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void costsFollowTheLevelsAndDpRounds() {
		Context context = RuntimeEnvironment.getApplication();
		// With every level at 0 these are the base costs.
		assertEquals(120, ToolsEnhance.getMissileCost(context));
		assertEquals(120, ToolsEnhance.getMineCost(context));
		assertEquals(180, ToolsEnhance.getShieldCost(context));
		assertEquals(120, ToolsEnhance.getAccCost(context));
		assertFalse(ToolsEnhance.hasAnyUpgrade());

		GameData data = GameData.getInstance();
		data.missileAccLevel = 5;
		data.missileRangeLevel = 2;
		data.mineCoolLevel = 5;
		data.shieldCoolLevel = 3;
		data.accCoolLevel = 1;
		// missile 2 + 3 + 1, mine 2 + 3, shield 3 + 2, acc 2 + 1
		assertEquals(360, ToolsEnhance.getMissileCost(context));
		assertEquals(300, ToolsEnhance.getMineCost(context));
		assertEquals(300, ToolsEnhance.getShieldCost(context));
		assertEquals(180, ToolsEnhance.getAccCost(context));
		assertTrue(ToolsEnhance.hasAnyUpgrade());

		// The density is set by hand: 10 at 1.5 is 15, and 11 at 1.5 is 16.5, which is rounded up
		// to 17.
		context.getResources().getDisplayMetrics().density = 1.5f;
		assertEquals(15, ToolsEnhance.dpToPx(context, 10));
		assertEquals(17, ToolsEnhance.dpToPx(context, 11));
	}
}
