/*
 * When its animation ends with action 0, this hides the selection layout and shows the calculation
 * layout. Any other action, or a cancelled animation, changes nothing.
 */
package de.quarebex.bruttonetto;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class FadeInAnimatorListener implements Animator.AnimatorListener {

	public final int action;
	final BaseSlidingActivity activity;

	public FadeInAnimatorListener(BaseSlidingActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		switch (action) {
		case 0: {
			BaseSlidingActivity activity = this.activity;

			activity.selectionLayout.setVisibility(View.INVISIBLE);
			activity.calcLayout.setVisibility(View.VISIBLE);

			AnimatorSet set = new AnimatorSet();
			// The selection layout is already invisible, so this 10 ms fade from 0 to 1 restores
			// its alpha unseen before it is next shown.
			set.playTogether(ObjectAnimator.ofFloat(activity.selectionLayout, "alpha", 0f, 1f));
			set.setDuration(10).start();
		}
		break;
		}

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
