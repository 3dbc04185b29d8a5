/*
 * Handles the expand side of the top panel. At start it reveals moreView and its shadow and hides
 * the head shadow with INVISIBLE, so it keeps its space; at end it sets the card list's bottom
 * padding and marks the panel expanded.
 */
package de.quarebex.bruttonetto;

import android.animation.Animator;
import android.view.View;

final class PaddingAnimationListener implements Animator.AnimatorListener {

	final MainActivityBase activity;
	final int bottomPadding;
	final int hiddenPadding;

	PaddingAnimationListener(MainActivityBase activity, int bottom, int hidden) {
		this.activity = activity;
		bottomPadding = bottom;
		hiddenPadding = hidden;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// The bottom padding becomes bottom minus hidden, so 300 and 120 give 180. A cancel also
		// reaches this point, because Animator.cancel calls onAnimationEnd as well.
		activity.cardList.setPadding(0, 0, 0, bottomPadding - hiddenPadding);
		activity.topViewExpanded = Boolean.TRUE;
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		activity.moreView.setVisibility(View.VISIBLE);
		activity.moreShadow.setVisibility(View.VISIBLE);
		activity.headShadow.setVisibility(View.INVISIBLE);
	}
}
