package com.telmevex.car.view2d.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class NumberDisplay {
	/**
	 * Shows the number in the container in place of what it showed before. The digits are drawn
	 * at the given scale of the text size.
	 */
	public static void show(ViewGroup container, Context context, int number, int scale) {
		// The container is cleared first, so repeated calls leave one TextView, which the tests
		// read as child 0.
		container.removeAllViews();
		TextView digits = new TextView(context);
		digits.setTextColor(Color.WHITE);
		// Scale 2 gives 28 sp.
		digits.setTextSize(14 * scale);
		digits.setText(String.valueOf(number));
		container.addView(digits);
	}
}
