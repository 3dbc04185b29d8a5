/*
 * Maps an integer action code, fixed at construction, to one response on the main screen when
 * perform runs. Codes 0, 1, 2 and 4 open sub-screens with startActivityForResult. Codes 1 and 2
 * first save the input and commit Prefs. Toggle codes flip one input flag, then either reload all
 * cards or recompute one card value through CardValues. The remaining codes open a numeric input
 * dialog or a selection list whose listener receives this dispatcher plus a sub-code, and
 * selection lists then close the pane.
 */
package de.quarebex.bruttonetto;

import android.content.Context;
import android.content.Intent;

import de.quarebex.bruttonetto.cross.CalculationMarker;
import de.quarebex.bruttonetto.cross.ResultItem;
import de.quarebex.bruttonetto.cross.TaxConstants;
import de.quarebex.bruttonetto.model.InputManager;
import display.CardValues;
import app.ui.Action;
import app.ui.Prefs;

import java.math.BigDecimal;

public final class ActionDispatcher implements Action, CalculationMarker {

	final MainActivityBase activity;

	/**
	 * Selects the branch in perform. There is no case 8, so 8 and any other unmatched value open
	 * the tax-class list in default.
	 */
	public final int action;

	public ActionDispatcher(MainActivityBase activity, int action) {
		this.action = action;
		this.activity = activity;

	}

	@Override
	public void perform() {
		Prefs prefs = Prefs.INSTANCE;
		MainActivityBase activity = this.activity;

		switch (action) {

		case 0: {
			// Request codes tell the sub-screens apart when results come back: 200 company car,
			// 400 company bike, 300 other payments, 100 settings.
			activity.startActivityForResult(new Intent(activity, FirmenwagenActivity.class), 200);
			activity.overridePendingTransition(R.anim.slide_up, R.anim.activity_open_exit);
		}
		break;

		case 1: {
			// Saves the input and commits Prefs before starting the sub-screen, so a screen that
			// loads the input (as SonstigeBezuegeActivity does in onCreate) reads the current
			// values. The company-car case starts without saving.
			new InputManager().saveInput(activity.input, activity.getApplicationContext());
			prefs.commit();
			activity.startActivityForResult(new Intent(activity, FirmenradActivity.class), 400);
			activity.overridePendingTransition(R.anim.slide_up, R.anim.activity_open_exit);
		}
		break;

		case 2: {
			// bei Wunschnetto das angezeigte Brutto als Gehalt übernehmen
			if (activity.input.getWunschnetto().floatValue() > 0.0F) {
				activity.input.setGehalt(activity.input.getBruttoAnzeige());
			}
			// Runs after the salary swap, so the saved input already holds the displayed gross.
			new InputManager().saveInput(activity.input, activity.getApplicationContext());
			prefs.commit();
			activity.startActivityForResult(new Intent(activity, SonstigeBezuegeActivity.class), 300);
			activity.overridePendingTransition(R.anim.slide_up, R.anim.activity_open_exit);
		}
		break;

		case 3: {
			// Flips the flag and rebuilds all cards via reloadCards. Codes 16, 17 and 20 instead
			// update only a single named card.
			activity.input.setSonstigeBezuege12Monate(!activity.input.isSonstigeBezuege12Monate());
			MainActivityBase.reloadCards(activity);
		}
		break;

		case 4: {
			Context applicationContext = activity.getApplicationContext();
			// Unlike the other sub-screens, this intent is built from the application context, but
			// the activity still starts it.
			activity.startActivityForResult(new Intent(applicationContext, SettingsActivity.class), 100);
			activity.overridePendingTransition(R.anim.slide_up, R.anim.activity_open_exit);
		}
		break;

		case 5: {
			BigDecimal maxValue = TaxConstants.annualMillion;
			// The salary dialog reports through ConsentFormListener; the other dialogs use
			// InputChangeListener.
			ConsentFormListener onSelectedListener = new ConsentFormListener(this);
			// Dialog input type 3 is used for monthly entry and switches to 4 when the annual
			// calculation is on, the same as for Wunschnetto.
			int inputType = 3;
			if (activity.input.isJahresberechnung()) {
				inputType = 4;
			}

			BigDecimal value = activity.input.getGehalt();
			String title = "Gehalt";
			activity.showInputDialog(inputType, onSelectedListener, title, value, maxValue);
		}
		break;

		case 6: {
			BigDecimal maxValue = TaxConstants.hundredThousand;
			// Each dialog case passes this dispatcher and its own sub-code, 7 through 14, so no
			// two dialogs share a listener code.
			InputChangeListener onSelectedListener = new InputChangeListener(this, 7);
			int inputType = 2;

			BigDecimal value = activity.input.getGeldwerterVorteil();
			String title = "Geldwerter Vorteil pro Monat";
			activity.showInputDialog(inputType, onSelectedListener, title, value, maxValue);
		}
		break;

		case 7: {
			BigDecimal maxValue = TaxConstants.annualMillion;
			InputChangeListener onSelectedListener = new InputChangeListener(this, 8);
			int inputType = 2;

			BigDecimal value = activity.input.getSteuerfreibeBezuege();
			String title = "Steuerfreie Bezüge\n(z.B. Schichtzuschläge, Reisekosten)";
			activity.showInputDialog(inputType, onSelectedListener, title, value, maxValue);
		}
		break;

		case 9: {
			activity.input.setSteuerfreieBezuegeImBruttoEnthalten(!activity.input.isSteuerfreieBezuegeImBruttoEnthalten());
			MainActivityBase.reloadCards(activity);
		}
		break;

		case 10: {
			BigDecimal maxValue = TaxConstants.annualMillion;
			InputChangeListener onSelectedListener = new InputChangeListener(this, 9);
			int inputType = 2;

			BigDecimal value = activity.input.getNettoAbzuege();
			String title = "Nettoabzüge\n(z.B. Mitgliedsbeitrag Fitnessstudio)";
			activity.showInputDialog(inputType, onSelectedListener, title, value, maxValue);
		}
		break;

		case 11: {
			// The upper bound comes from the current input rather than from a constant.
			BigDecimal maxValue = activity.input.getBavMax();
			InputChangeListener onSelectedListener = new InputChangeListener(this, 10);
			int inputType = 2;

			BigDecimal value = activity.input.getBav();
			String title = "Betriebliche Altersvorsorge\npro Monat";
			activity.showInputDialog(inputType, onSelectedListener, title, value, maxValue);
		}
		break;

		case 12: {
			BigDecimal maxValue = TaxConstants.halfMillion;
			InputChangeListener onSelectedListener = new InputChangeListener(this, 11);
			int inputType = 2;

			BigDecimal value = activity.input.getFreibetragMonat();
			String title = "Steuerfreibetrag pro Monat";
			activity.showInputDialog(inputType, onSelectedListener, title, value, maxValue);
		}
		break;

		case 13: {
			BigDecimal maxValue = TaxConstants.monthlyAllowance;

			InputChangeListener onSelectedListener = new InputChangeListener(this, 12);
			int inputType = 2;

			BigDecimal value = activity.input.getPrivateKrankenversicherungBetrag();
			String title = "Monatlicher Basisbeitrag\nprivate Krankenversicherung\n(steuerlich berücksichtigungsfähig)";
			activity.showInputDialog(inputType, onSelectedListener, title, value, maxValue);
		}
		break;

		case 14: {
			BigDecimal maxValue = TaxConstants.monthlyDeduction;

			InputChangeListener onSelectedListener = new InputChangeListener(this, 13);
			int inputType = 2;

			BigDecimal value = activity.input.getPrivatePflegeversicherungBetrag();
			String title = "Monatlicher Basisbeitrag\nprivate Pflegeversicherung\n(steuerlich berücksichtigungsfähig)";
			activity.showInputDialog(inputType, onSelectedListener, title, value, maxValue);
		}
		break;

		case 15: {
			BigDecimal maxValue = TaxConstants.annualHalfMillion;
			InputChangeListener onSelectedListener = new InputChangeListener(this, 14);
			int inputType = 3;
			if (activity.input.isJahresberechnung()) {
				inputType = 4;
			}

			BigDecimal value = activity.input.getWunschnetto();
			String title = "Wunschnetto";
			activity.showInputDialog(inputType, onSelectedListener, title, value, maxValue);
		}
		break;

		case 16: {
			activity.input.setPrivateKrankenversicherungAGZuschuss(!activity.input.isPrivateKrankenversicherungAGZuschuss());

			CardValues cardValues = new CardValues(activity.input, activity.getApplicationContext());
			// CardValues is rebuilt after the flip so the card text reflects the new flag value;
			// codes 17 and 20 follow the same pattern.
			activity.setCardValue("mit Arbeitg. Zuschuss", cardValues.arbeitgeberZuschussValue());
		}
		break;

		case 17: {
			activity.input.setKirchensteuer(!activity.input.isKirchensteuer());
			CardValues cardValues = new CardValues(activity.input, activity.getApplicationContext());
			activity.setCardValue("Kirchensteuer", cardValues.kirchensteuerValue());
		}
		break;

		case 18: {
			activity.input.setKinder(!activity.input.isKinder());
			MainActivityBase.reloadCards(activity);
		}
		break;

		case 19: {
			int resource;

			resource = R.array.kinder_anzahl;
			String title = "Kinder";
			int initial = activity.input.getKinderAnzahl();
			SpinnerItemClickListener onItemClickListener = new SpinnerItemClickListener(this, 2);
			// -1 stands where the tax-class list passes its description array. The pane is closed
			// once the list is shown.
			activity.showSelectionList(resource, -1, title, initial, onItemClickListener);

			activity.closePane();
		}
		break;

		case 20: {
			activity.input.setAelterAls23(!activity.input.isAelterAls23());
			CardValues cardValues = new CardValues(activity.input, activity.getApplicationContext());
			activity.setCardValue("Älter als 23 Jahre", cardValues.aelterAls23Value());
		}
		break;

		case 21: {
			activity.input.setPrivateKrankenversicherung(!activity.input.isPrivateKrankenversicherung());
			MainActivityBase.reloadCards(activity);
		}
		break;

		case 22: {
			activity.input.setCurrentJahr(!activity.input.isCurrentJahr());
			// applyKkDefaults runs after the year flag flips and before reloadCards, so the
			// rebuilt cards see whatever it changes.
			activity.applyKkDefaults();
			MainActivityBase.reloadCards(activity);
		}
		break;

		case 23: {
			int resource;

			resource = R.array.month;
			String title = "Monat";

			//auswahl soll index des wertes bekommen, deswegen minus 1
			int initial = activity.input.getMonat() - 1;

			// With Monat 1 the list starts at index 0; with Monat 12 it starts at index 11.
			SpinnerItemClickListener onItemClickListener = new SpinnerItemClickListener(this, 3);
			activity.showSelectionList(resource, -1, title, initial, onItemClickListener);

			activity.closePane();
		}
		break;

		case 24: {
			activity.input.setGleitzone(!activity.input.isGleitzone());
			MainActivityBase.reloadCards(activity);
		}
		break;

		case 25: {
			activity.input.setMinijob(!activity.input.isMinijob());
			MainActivityBase.reloadCards(activity);
		}
		break;

		case 26: {
			String currentKk = activity.input.getGesetzlicheKrankenversicherungName();
			int initial = 0;
			int i = 0;
			// Finds the position of the current statutory insurer by full text, and the first
			// match wins. With no match or an empty list, the selector starts at 0. Example: a
			// name equal to the third entry gives initial 2.
			for (ResultItem item : activity.kkEntries) {
				if (currentKk.equals(item.getFullText())) {
					initial = i;
					break;
				}
				i++;
			}
			SpinnerItemClickListener onItemClickListener = new SpinnerItemClickListener(this, 4);
			activity.showSelector(initial, onItemClickListener);
			activity.closePane();
		}
		break;

		case 27: {
			activity.input.setKrankengeldSelbstaendige(!activity.input.isKrankengeldSelbstaendige());
			MainActivityBase.reloadCards(activity);
		}
		break;

		case 28: {
			activity.input.setPauschaleBeihilfeBeamte(!activity.input.isPauschaleBeihilfeBeamte());
			MainActivityBase.reloadCards(activity);
		}
		break;

		default: {
			// The initial tax-class index comes from CardValues built on the current input.
			CardValues cardValues = new CardValues(activity.input, activity.getApplicationContext());
			activity.showSelectionList(R.array.steuerklasse, R.array.steuerklasse_desc, "Steuerklasse", cardValues.steuerklasseIndex(), new SpinnerItemClickListener(this, 5));
			activity.closePane();
		}
		break;

		}
	}

}
