/*
 * Gives every settings screen one toggle path: toggleSetting flips the stored flag and calls the
 * subclass's refreshCards. Leaving with back reports RESULT_OK.
 */
package de.quarebex.bruttonetto;

import android.app.Activity;

import app.ui.Prefs;
import de.quarebex.bruttonetto.cross.SettingKey;

/**
 * A screen of setting cards; each card's ConsentLoadListener toggles its setting.
 */
public abstract class SettingsActivityBase extends BaseActivity {

	/**
	 * Rebuilds the cards from the stored flags.
	 */
	abstract void refreshCards();

	/**
	 * The key's name is the preference key the main screen reads.
	 */
	final void toggleSetting(SettingKey key) {
		// Reads the current flag under the key's name, stores its negation, then rebuilds the
		// cards so the new value shows.
		Prefs.INSTANCE.putSettingFlag(key, !Prefs.getBooleanPref(getApplicationContext(), key.name()), getApplicationContext());
		refreshCards();
	}

	@Override
	public void onBackPressed() {
		// The main screen resets the features switched off here and rebuilds its cards.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
		// Called right after the finish that back triggers, so it replaces the exit animation.
		overridePendingTransition(R.anim.activity_open_enter, R.anim.slide_down);
	}
}
