/*
 * Handles the collapse side of the top panel for kind 0. At start it animates the card list's
 * bottom padding down to 0. At end it hides moreView and its shadow, shows the head shadow, marks
 * the panel collapsed and clears the button overlay's animation. Any other kind only calls
 * createButtonAnimator at start and does nothing at end.
 */
package de.quarebex.bruttonetto;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

final class PanelAnimationListener implements Animator.AnimatorListener {

	final MainActivityBase activity;

	public final int kind;

    public PanelAnimationListener(MainActivityBase activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		switch (kind) {
			case 0:
				{
				// Undoes what PaddingAnimationListener showed at its start. GONE, unlike
				// INVISIBLE, also frees moreView's layout space.
				activity.topViewExpanded = Boolean.FALSE;
				activity.moreView.setVisibility(View.GONE);
				activity.moreShadow.setVisibility(View.INVISIBLE);
				activity.headShadow.setVisibility(View.VISIBLE);
				activity.buttonOverlay.clearAnimation();
			}
			break;
			default:
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
        int kind = this.kind;
        MainActivityBase activity = this.activity;
		switch (kind) {
			case 0:
                {
                // This is a separate animator started alongside the observed one. It runs from the
                // current padding to 0 over 300 ms with an accelerating curve, and each value goes
                // to AnimatedSizeListener with kind 2.
                ValueAnimator animator = ValueAnimator.ofInt(activity.cardList.getPaddingBottom(), 0);
                animator.setDuration(300);
                animator.setInterpolator(new AccelerateInterpolator());
                // Register event handlers
                animator.addUpdateListener(new AnimatedSizeListener(this, 2));

                animator.start();
            }
            break;
            default:
                activity.createButtonAnimator();
        }
    }
}
