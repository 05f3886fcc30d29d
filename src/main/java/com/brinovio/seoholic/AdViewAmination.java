package com.brinovio.seoholic;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slide animations of the applications' flipper: the next image comes in from the right while
 * the current one leaves to the left.
 */
public class AdViewAmination {

	private static final long DURATION = 500;

	public Animation getInAnimation() {
		return slide(1.0f, 0.0f);
	}

	public Animation getOutAnimation() {
		return slide(0.0f, -1.0f);
	}

	private Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(DURATION);
		return animation;
	}
}
