package com.telmevex.car.view2d.skill;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Takes the enhance ring away at the end of its animation and lets the next enhance through.
 */
public class EnhanceAnimationListener implements Animation.AnimationListener {
	private final ToolsEnhance activity;
	private final ViewGroup root;
	private final ImageView ring;

	public EnhanceAnimationListener(ToolsEnhance activity, ViewGroup root, ImageView ring) {
		this.activity = activity;
		this.root = root;
		this.ring = ring;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// enhance returns at once while this is true, so clearing it here lets the next tap buy.
		activity.animationRunning = false;
		// The end comes while the root draws its children, so the ring is removed after that
		root.post(() -> root.removeView(ring));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
