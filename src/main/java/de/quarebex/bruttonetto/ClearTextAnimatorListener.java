/*
 * Resets a faded view when its animation ends or is cancelled: the text is emptied and alpha goes
 * back to 1, so the view is blank but opaque for the next text. The view must be a TextView.
 */
package de.quarebex.bruttonetto;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

final class ClearTextAnimatorListener  implements Animator.AnimatorListener {

	final View view;

	ClearTextAnimatorListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		((TextView) view).setText("");
		view.setAlpha(1f);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		((TextView) view).setText("");
		view.setAlpha(1f);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
