/*
 * Loops a group of animators. play builds an AnimatorSet that runs them together with this object
 * as its listener, and each time a set ends, onAnimationEnd starts a new one unless stop has set
 * the interrupted flag.
 */
package com.evradex.mytip.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * 同时播放一组动画，全部结束后从头再播，直到 stop。
 */
public class AnimatorPlayer extends AnimatorListenerAdapter {

	private final Animator[] animators;
	private AnimatorSet set;
	private boolean interrupted = false;

	public AnimatorPlayer(Animator[] animators) {
		this.animators = animators;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!interrupted) {
			animate();
		}
	}

	public void play() {
		interrupted = false;
		animate();
	}

	public void stop() {
		// Set before cancel, because cancelling also ends the set and calls onAnimationEnd, which
		// would otherwise restart the loop.
		interrupted = true;
		if (set != null) {
			set.cancel();
		}
	}

	private void animate() {
		set = new AnimatorSet();
		set.playTogether(animators);
		set.addListener(this);
		set.start();
	}
}
