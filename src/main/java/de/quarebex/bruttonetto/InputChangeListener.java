/*
 * Writes a value entered in an input dialog back into the input model of the screen that opened
 * the dialog. The type fixes both the setter and the class that target must have. Types 0 to 1
 * expect FirmenradOptionAction, 2 to 6 FirmenwagenSettingsItem, 7 to 14 ActionDispatcher, and 15
 * to 16 a SpinnerItemClickListener whose target is an ActionDispatcher. Types 17 to 18 expect
 * ItemActionDispatcher, 20 a SpinnerItemClickListener wrapping a SonstigeBezuegeSettingsItem, and
 * 19 or any other type a SonstigeBezuegeSettingsItem directly. A type paired with the wrong target
 * throws ClassCastException. Only types 19, 20 and the default recompute the result, and only 15
 * and 20 reopen the pane.
 */
package de.quarebex.bruttonetto;

import app.ui.AmountCallback;

import java.math.BigDecimal;

/**
 * Takes a value from the input dialog; the type selects which input field is updated.
 */
final class InputChangeListener implements AmountCallback {
	public final int type;

	public InputChangeListener(Object object, int type) {
		super();
		this.type = type;
		this.target = object;
	}

	/**
	 * Declared as Object because the target class depends on the type; each case casts it to that
	 * class.
	 */
	final Object target;

	@Override
	public void onAmount(BigDecimal value) {
		switch (type) {
		case 0 :
			((FirmenradOptionAction) target).activity.input.setFirmenradPreis(value);
			break;
		case 1 :
			((FirmenradOptionAction) target).activity.input.setFirmenradKilometer(value);
			break;
		case 2 :
			((FirmenwagenSettingsItem) target).activity.input.setArbeitstage(value);
			break;
		case 3 :
			((FirmenwagenSettingsItem) target).activity.input.setEigenanteilMonat(value);
			break;
		case 4 :
			((FirmenwagenSettingsItem) target).activity.input.setSteuerTage(value);
			break;
		case 5 :
			((FirmenwagenSettingsItem) target).activity.input.setListenpreis(value);
			break;
		case 6 :
			((FirmenwagenSettingsItem) target).activity.input.setKilometer(value);
			break;
		case 7 :
			((ActionDispatcher) target).activity.input.setGeldwerterVorteil(value);
			break;
		case 8 :
			((ActionDispatcher) target).activity.input.setSteuerfreibeBezuege(value);
			break;
		case 9 :
			((ActionDispatcher) target).activity.input.setNettoAbzuege(value);
			break;
		case 10 :
			((ActionDispatcher) target).activity.input.setBav(value);
			break;
		case 11 :
			((ActionDispatcher) target).activity.input.setFreibetragMonat(value);
			break;
		case 12 :
			((ActionDispatcher) target).activity.input.setPrivateKrankenversicherungBetrag(value);
			break;
		case 13 :
			((ActionDispatcher) target).activity.input.setPrivatePflegeversicherungBetrag(value);
			break;
		case 14 :
			ActionDispatcher panelAction =
					(ActionDispatcher) target;
			panelAction.activity.input.setWunschnetto(value);
			break;
		// A manually entered contribution replaces the insurer name with the fixed label "Manuelle
		// Eingabe" and stores the percentage. The pane that was closed for the selection list is
		// then reopened.
		case 15 :
			SpinnerItemClickListener itemClickListener =
					(SpinnerItemClickListener) target;
			((ActionDispatcher) itemClickListener.target).activity.input
					.setGesetzlicheKrankenversicherungName("Manuelle Eingabe");
			((ActionDispatcher) itemClickListener.target).activity.input
					.setGesetzlicheKrankenversicherungProzent(value);
			((ActionDispatcher) itemClickListener.target).activity.openPane();
			break;
		case 16 :
			itemClickListener = (SpinnerItemClickListener) target;
			((ActionDispatcher) itemClickListener.target).activity.input.setFaktorDezimal(value);
			break;
		case 17 :
			((ItemActionDispatcher) target).activity.input.setVwlAG(value);
			break;
		case 18 :
			((ItemActionDispatcher) target).activity.input.setVwlGesamt(value);
			break;
		case 19 :
			((SonstigeBezuegeSettingsItem) target).activity.input
					.setVorraussichtlichesJahresgehalt(value);
			((SonstigeBezuegeSettingsItem) target).activity
					.refreshResult(true);
			break;
		case 20 :
			
			// Counts below 12 are raised to 12, so 10 becomes 12 while 13.5 is kept. The
			// comparison goes through floatValue.
			if (value.floatValue() < 12.0f) value = new BigDecimal(12);
			
			itemClickListener = (SpinnerItemClickListener) target;
			((SonstigeBezuegeSettingsItem) itemClickListener.target).activity.input
					.setZusaetzlicheGehaelter(value);
			((SonstigeBezuegeSettingsItem) itemClickListener.target).activity.refreshResult(true);
			((SonstigeBezuegeSettingsItem) itemClickListener.target).activity.openPane();
			
			break;
		// Type 21, which SonstigeBezuegeSettingsItem uses for one-off payments, lands here.
		default :
			((SonstigeBezuegeSettingsItem) target).activity.input
					.setEinmalzahlungen(value);
			((SonstigeBezuegeSettingsItem) target).activity
					.refreshResult(true);
		}
	}
	
	/**
	 * Only type 14 reacts to the yearly flag. It stores the flag and then the wish net amount, and
	 * every other type ignores this call.
	 */
	@Override
	public void onAmountWithFlag(BigDecimal value, boolean yearly) {
		switch (type) {
		case 14 :
			ActionDispatcher panelAction = (ActionDispatcher) target;
			panelAction.activity.input.setJahresberechnung(yearly);
			panelAction.activity.input.setWunschnetto(value);
			break;
		}
	}
}
