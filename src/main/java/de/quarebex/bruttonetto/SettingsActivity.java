/*
 * Lists one card per SettingKey with its stored on or off value. A tap hands the key to
 * ConsentLoadListener, and refreshCards rebuilds the list from the stored flags, so a changed
 * value shows at once. Outside the Pro version, a second group holds a card that opens
 * ConsentResetDialogFragment.
 */
package de.quarebex.bruttonetto;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.CardGroup;
import app.ui.CardItem;
import app.ui.CardListAdapter;
import app.ui.Prefs;
import app.ui.ViewHelper;
import de.quarebex.bruttonetto.cross.SettingKey;
import display.CardValues;

import java.util.ArrayList;

/**
 * Switches the optional features of the main screen on and off; outside the Pro version it also
 * resets the ad consent.
 */
public class SettingsActivity extends SettingsActivityBase {
	private CardListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		ViewHelper.setMediumTypeface((TextView) findViewById(R.id.settings_headline));
		findViewById(R.id.settings_back_button).setOnClickListener(new SettingsBackClickListener(this, 0));
		// The adapter starts empty; refreshCards fills it.
		adapter = new CardListAdapter(new ArrayList(), false, null, null);
		ListView list = (ListView) findViewById(R.id.settings_list);
		// Reuses the company-car header layout as the list header, added before setAdapter.
		list.addHeaderView(getLayoutInflater().inflate(R.layout.firmenwagen_header, null));
		list.setAdapter(adapter);
		refreshCards();
	}

	@Override
	final void refreshCards() {
		CardGroup group = new CardGroup();
		addSetting(group, "Gehalt speichern", SettingKey.GEHALT_SPEICHERN);
		addSetting(group, "Betriebliche Altersvorsorge", SettingKey.BAV);
		addSetting(group, "Vermögenswirksame Leistungen", SettingKey.VWL);
		addSetting(group, "Firmenwagen", SettingKey.FIRMENWAGEN);
		addSetting(group, "Firmenrad", SettingKey.FIRMENRAD);
		addSetting(group, "Geldwerter Vorteil", SettingKey.GELDWERTER_VORTEIL);
		addSetting(group, "Sonstige Bezüge", SettingKey.SONSTIGE_BEZUEGE);
		addSetting(group, "Steuerfreie Bezüge", SettingKey.STEUERFREIE_BEZUEGE);
		addSetting(group, "Nettoabzüge", SettingKey.NETTO_ABZUEGE);
		addSetting(group, "Steuerfreibetrag", SettingKey.FREIBETRAG);
		addSetting(group, "Übergangsbereich beachten", SettingKey.GLEITZONE);
		addSetting(group, "Mini-Job beachten", SettingKey.MINI_JOB);
		addSetting(group, "Tastenvibration", SettingKey.TOUCH_VIBRATE);
		addSetting(group, "Änderungen nicht ausblenden", SettingKey.SKIP_HIDE_CHANGES);
		ArrayList sections = new ArrayList();
		sections.add(group);
		// isProVersion decides whether the ad group appears at all.
		if (!isProVersion()) {
			CardGroup adGroup = new CardGroup();
			CardItem consent = new CardItem();
			consent.setCustomView(makeCard("Werbeeinstellungen", "arrow", null,
					() -> new ConsentResetDialogFragment().show(getSupportFragmentManager(), "consent_reset")));
			adGroup.addCard(consent);
			sections.add(adGroup);
		}
		adapter.setSections(sections);
		adapter.notifyDataSetChanged();
	}

	private void addSetting(CardGroup group, String label, SettingKey key) {
		CardItem item = new CardItem();
		// The enum constant's name is the preference key, so renaming a SettingKey constant loses
		// its stored value.
		item.setCustomView(makeCard(label, CardValues.formatBoolean(Prefs.getBooleanPref(getApplicationContext(), key.name())), null, new ConsentLoadListener(this, key)));
		group.addCard(item);
	}
}
