package com.telmevex.gui.customview;

import android.content.Context;

public class ScreenScale {
	/**
	 * Pixels per design unit. The layouts are designed in dp, so this is the display density.
	 */
	public static float getScale(Context context) {
		// An xhdpi screen gives 2.0, so 10 dp is 20 px.
		return context.getResources().getDisplayMetrics().density;
	}
}
