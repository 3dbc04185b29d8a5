/*
 * Runs one step of a timed main-screen sequence. Steps 0, 1 and 2 post DeferredRunnable codes 2, 3
 * and 4 after 600 ms on a Handler of the current thread. Step 3 animates the top view open, step 4
 * opens the pane, and any other step makes the input recompute its output.
 */
package de.quarebex.bruttonetto;

import android.os.Handler;

final class StepRunnable implements Runnable {

	public final int step;
	final MainActivityBase activity;

	public StepRunnable(MainActivityBase activity, int step) {
		this.step = step;
		this.activity = activity;
	}

	@Override
	public void run() {
		
		MainActivityBase activity = this.activity;
		
		switch (step) {
		case 0:
			new Handler().postDelayed(new DeferredRunnable(this, 2), 600);
			break;

		case 1:
			new Handler().postDelayed(new DeferredRunnable(this, 3), 600);
			break;

		case 2:
			new Handler().postDelayed(new DeferredRunnable(this, 4), 600);
			break;

		case 3:
			MainActivityBase.animateMoreOpen(activity);
			break;

		case 4:
			activity.openPane();
			break;
			
		default:
			activity.input.updateOutput(activity.keepValues, activity.changeListener);
		}
	}
}
