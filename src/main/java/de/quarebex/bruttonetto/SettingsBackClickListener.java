/*
 * Returns from a settings screen when a back button is tapped. The type 0 branch and the default
 * both call onBackPressed, so the type does not change the behavior.
 */
package de.quarebex.bruttonetto;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener {
	
	public final int type;
	final SettingsActivityBase activity;

	public SettingsBackClickListener(SettingsActivityBase activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (type) {
		case 0 :
			activity.onBackPressed();
			break;
		default :
			activity.onBackPressed();
		}
	}
}
