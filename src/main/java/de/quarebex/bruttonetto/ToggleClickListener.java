/*
 * For action 0, a click closes the top view when topViewExpanded is set and opens it otherwise.
 * With any other action, clicks do nothing.
 */
package de.quarebex.bruttonetto;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	public final int action;
	final MainActivityBase activity;

	public ToggleClickListener(MainActivityBase activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
        case 0: {
        	MainActivityBase activity = this.activity;
        	
			if (activity.topViewExpanded) {
				activity.animateMoreClose();
			} else {
				MainActivityBase.animateMoreOpen(activity);
			}
			break;
        }
        }
	}
}
