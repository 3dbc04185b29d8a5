/*
 * A second dispatcher for main-screen items. Codes 0 to 2 open selection lists for state,
 * employment type and child allowance, taking the initial index from CardValues and then closing
 * the pane. Code 3 and every other code open numeric dialogs for the employer share and the total
 * of capital-forming payments.
 */
package de.quarebex.bruttonetto;

import de.quarebex.bruttonetto.cross.TaxConstants;
import display.CardValues;
import app.ui.Action;

import java.math.BigDecimal;

final class ItemActionDispatcher implements Action {

	final MainActivityBase activity;

	public final int action;

	public ItemActionDispatcher(MainActivityBase activity, int action) {
		this.action = action;
		this.activity = activity;

	}

	@Override
	public void perform() {
		MainActivityBase activity = this.activity;

		switch (action) {
		case 0: {
			CardValues cardValues = new CardValues(activity.input, activity.getApplicationContext());
			activity.showSelectionList(R.array.land_long, -1, "Bundesland", cardValues.bundeslandIndex(), new SpinnerItemClickListener(this, 6));
			activity.closePane();
		}
		break;

		case 1: {
			CardValues cardValues = new CardValues(activity.input, activity.getApplicationContext());
			activity.showSelectionList(R.array.art_long, -1, "Beschäftigungsart", cardValues.beschaeftigungsartIndex(), new SpinnerItemClickListener(this, 7));
			activity.closePane();
		}
		break;

		case 2: {
			CardValues cardValues = new CardValues(activity.input, activity.getApplicationContext());
			activity.showSelectionList(R.array.kinder, -1, "Kinderfreibetrag", cardValues.kinderfreibetragIndex(), new SpinnerItemClickListener(this, 8));
			activity.closePane();
		}
		break;

		case 3: {
			// The current total savings rate is passed as the maximum for the employer share.
			BigDecimal max = activity.input.getVwlGesamt();
			BigDecimal initial = activity.input.getVwlAG();
			// Sub-codes 17 and 18 keep these dialogs apart from the ones in ActionDispatcher,
			// which use 7 to 14.
			InputChangeListener onSelectedListener = new InputChangeListener(this, 17);
			int inputType = 2;
			String title = "Vermögenswirksame Leistungen\nArbeitgeberanteil pro Monat";
			activity.showInputDialog(inputType, onSelectedListener, title, initial, max);
		}
		break;

		default: {
			// The monthly cap is halfOfMillion, switched to annualHalfMillion when the annual
			// calculation is on. The input type stays 2 in both modes, unlike the salary dialog.
			BigDecimal max = TaxConstants.halfOfMillion;
			if (activity.input.isJahresberechnung()) {
				max = TaxConstants.annualHalfMillion;
			}
			BigDecimal initial = activity.input.getVwlGesamt();
			InputChangeListener onSelectedListener = new InputChangeListener(this, 18);
			int inputType = 2;
			String title = "Vermögenswirksame Leistungen\ngesamte Sparrate pro Monat";
			activity.showInputDialog(inputType, onSelectedListener, title, initial, max);
		}
		break;

		}
	}

}
