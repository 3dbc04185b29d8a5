package de.quarebex.bruttonetto;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class DelayedUpdateRunnable implements Runnable {

	public final int action;
	final BaseSlidingActivity activity;

	public DelayedUpdateRunnable(BaseSlidingActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void run() {
		BaseSlidingActivity activity = this.activity;
		switch (action) {
		// The controller is deactivated only while an input dialog is shown. This happens before the
		// animated refresh runs; the pane stays open on the cards.
		case 0:
			if (activity.inputDialogShown) activity.calcController.setActive(false);
			activity.refreshResult(true);

			break;
		// Before the deadline nothing happens. After it, every pending view fades out over 500 ms
		// and its listener then clears the text.
		default:
			// fade out pending texts once the deadline has passed
			if (activity.hideDeadline < System.currentTimeMillis()) {
				AnimatorSet set = new AnimatorSet();
				ArrayList<Animator> items = new ArrayList<Animator>();
				for (View v : (List<View>) activity.pendingItems) {
					ObjectAnimator fader = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
					fader.addListener(new ClearTextAnimatorListener(v));
					items.add(fader);
				}

				set.playTogether(items);
				set.setDuration(500).start();
			}

		}
	}
}
