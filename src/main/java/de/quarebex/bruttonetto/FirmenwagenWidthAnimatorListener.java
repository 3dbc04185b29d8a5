package de.quarebex.bruttonetto;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Applies the animated width to one of the buttons of the company car screen.
 */
final class FirmenwagenWidthAnimatorListener
		implements ValueAnimator.AnimatorUpdateListener {
	
	/**
	 * Type 0 resizes okButton; any other type resizes cancelButton.
	 */
	public final int type;
	final FirmenwagenActivity activity;

	public FirmenwagenWidthAnimatorListener(FirmenwagenActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		switch (type) {
		case 0 : {
			// The cast requires an animator producing Integer values, e.g. ValueAnimator.ofInt;
			// Float values throw ClassCastException.
			int animatedValue = (int) animation.getAnimatedValue();
			ViewGroup.LayoutParams layoutParams =
					activity.okButton.getLayoutParams();
			layoutParams.width = animatedValue;
			// Setting the params again is what makes the view apply the new width.
			activity.okButton.setLayoutParams(layoutParams);
			break;
		}
		default : {
			int animatedValue = (int) animation.getAnimatedValue();
			ViewGroup.LayoutParams layoutParams =
					activity.cancelButton.getLayoutParams();
			layoutParams.width = animatedValue;
			activity.cancelButton.setLayoutParams(layoutParams);
		}
		}
	}
}
