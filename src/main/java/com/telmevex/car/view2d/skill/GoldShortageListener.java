package com.telmevex.car.view2d.skill;

import android.content.DialogInterface;

/**
 * The confirm button of the "Gold shortage!" dialog: closes it and hands on to the store.
 */
public class GoldShortageListener implements DialogInterface.OnClickListener {
	private final ToolsEnhance activity;

	public GoldShortageListener(ToolsEnhance activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed first, whatever openStore then does.
		dialog.dismiss();
		activity.openStore();
	}
}
