package com.telmevex.car.view2d.skill;

import android.view.View;

/**
 * The OK button of a guide dialog: moves the guide on.
 */
public class AccGuideListener implements View.OnClickListener {
	private final ToolsEnhance activity;

	public AccGuideListener(ToolsEnhance activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only advances the guide; closing the dialog is left to the dialog.
		activity.advanceGuide();
	}
}
