package com.telmevex.car.view2d.skill;

import android.view.View;

import com.speed.game.recklessrcg.R;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.NavigationFlags;

/**
 * Handles every tile, the back button and the enhance button of ToolsEnhance.
 */
public class EnhanceClickListener implements View.OnClickListener {
	private final ToolsEnhance activity;

	public EnhanceClickListener(ToolsEnhance activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detailEnhance:
			enhance();
			break;
		case R.id.back:
			// In the guide this may leave the screen open, so the flag waits on isFinishing.
			activity.onBackPressed();
			// Back leads to another of the game's own screens, so the music goes on
			if (activity.isFinishing()) {
				NavigationFlags.switchingActivity = true;
			}
			break;
		// Any other id is a tile; the old marker is hidden before selectedView changes.
		default:
			activity.hideBlock(activity.selectedView);
			activity.selectedView = v;
			activity.showToolDetail(v);
			activity.showBlock();
			if (activity.instructionMode) {
				activity.advanceGuide();
			}
			break;
		}
	}

	// Buys the next level of the selected upgrade at the price that its detail shows
	private void enhance() {
		View selected = activity.selectedView;
		int level = activity.getToolLevel(selected);
		// These are checked before money, so a tap during the ring or at level 5 shows no shortage
		// dialog.
		if (activity.animationRunning || level >= ToolsEnhance.maxLevel) {
			return;
		}
		GameData data = GameData.getInstance();
		if (data.money >= activity.upgradeCost) {
			data.money -= activity.upgradeCost;
			activity.setToolLevel(selected, level + 1);
			activity.refreshToolTiles(selected);
			activity.showToolDetail(selected);
			activity.playEnhanceAnimation();
			if (activity.instructionMode) {
				activity.advanceGuide();
			}
		} else {
			activity.showGoldShortageDialog();
		}
	}
}
