package com.telmevex.car.view2d.skill;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.speed.game.recklessrcg.R;
import com.telmevex.car.view2d.init2d.GameData;

/**
 * The start: launches ToolsEnhance as Android does, on a landscape phone screen, prints what the
 * screen shows and writes a PNG of its window. -Dinstruction=true starts the guide. It asserts
 * nothing, so it is not part of the test run; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
	@Test
	public void start() throws Exception {
		// Boolean.getBoolean reads a system property: -Dinstruction=true gives true, and leaving
		// it unset gives false.
		Intent intent = new Intent().putExtra("instruction", Boolean.getBoolean("instruction"));
		// setup() runs create, start, resume and visible, as a launch from Android would.
		ToolsEnhance activity = Robolectric.buildActivity(ToolsEnhance.class, intent).setup().get();
		System.out.println("Title: " + ((TextView) activity.findViewById(R.id.detailTitleText)).getText());
		System.out.println("Detail: " + ((TextView) activity.findViewById(R.id.detailDescrip)).getText());
		System.out.println("Gold: " + GameData.getInstance().money + ", cups: " + GameData.getInstance().cups);

		View window = activity.getWindow().getDecorView();
		// createBitmap throws on a width or height of 0, so the window must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		window.draw(canvas);
		// The guide's dialog has a window of its own: it is drawn in the middle, over the screen
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Guide dialog: " + ((TextView) dialog.findViewById(R.id.guide_message)).getText());
			View dialogView = dialog.getWindow().getDecorView();
			// Centres the dialog: a 600-px-wide dialog on the 1280-px xhdpi width starts at x =
			// 340.
			canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		// The path is relative to the working directory; without a target folder FileOutputStream
		// throws.
		File png = new File("target/tools-enhance.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}
}
