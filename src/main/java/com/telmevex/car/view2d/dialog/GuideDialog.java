package com.telmevex.car.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.speed.game.recklessrcg.R;

/**
 * Shows one guide message with an OK button. The guide waits for OK, so back and taps outside
 * leave the dialog open.
 */
public class GuideDialog extends Dialog {
	/**
	 * The no-title feature must be requested before setContentView; Android throws once content
	 * has been added.
	 */
	public GuideDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_dialog);
		setCancelable(false);
	}

	/**
	 * Returns this so the message and the listener can be set in one chain.
	 */
	public GuideDialog setMessage(String message) {
		((TextView) findViewById(R.id.guide_message)).setText(message);
		return this;
	}

	// The listener hears OK after the dialog has closed
	public void setListener(final View.OnClickListener listener) {
		findViewById(R.id.guide_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick(v);
			}
		});
	}
}
