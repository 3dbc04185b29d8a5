/*
 * Applies an item picked in a selection list to the input model of the screen that opened the
 * list. Unless a dialog follows, it then reopens the pane that screen closed. The type fixes the
 * setter and the class of target: 0 FirmenradOptionAction, 1 FirmenwagenSettingsItem, 2 to 5
 * ActionDispatcher, 6 to 8 ItemActionDispatcher, and any other type SonstigeBezuegeSettingsItem.
 * Some entries open an input dialog instead, passing an InputChangeListener with this listener as
 * its target. That is why InputChangeListener types 15, 16 and 20 reach the screen through this
 * object's target.
 */
package de.quarebex.bruttonetto;

import android.view.View;
import android.widget.AdapterView;

import app.ui.Action;
import de.quarebex.bruttonetto.cross.ResultItem;
import display.CardValues;

import java.math.BigDecimal;

/**
 * Handles a selection in a list; the type selects which input field is updated.
 */
final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
	
	public final int type;
	/**
	 * Typed as Action, but each case casts it to the class its type expects; a mismatch throws
	 * ClassCastException.
	 */
	final Action target;

	public SpinnerItemClickListener(Action action, int type) {
		this.type = type;
		this.target = action;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (type) {
			
		case 0 :
			// Every case ignores positions below 0, such as AdapterView.INVALID_POSITION.
			if (position > -1) {
				((FirmenradOptionAction) target).activity.input
						.setFirmenradArt(position);
				((FirmenradOptionAction) target).activity.openPane();
			}
			break;
		case 1 :
			if (position > -1) {
				((FirmenwagenSettingsItem) target).activity.input
						.setAntriebsart(new BigDecimal(position));
				((FirmenwagenSettingsItem) target).activity.openPane();
			}
			break;
		case 2 :
			if (position > -1) {
				((ActionDispatcher) target).activity.input
						.setKinderAnzahl(position);
				((ActionDispatcher) target).activity.openPane();
			}
			break;
		case 3 :
			if (position > -1) {
				((ActionDispatcher) target).activity.input
						.setMonat(position + 1);
				((ActionDispatcher) target).activity.openPane();
			}
			break;
		case 4 :
			if (position > -1) {
				// Position 0 stores nothing yet. InputChangeListener type 15 later stores the
				// percentage under a fixed manual label and reopens the pane.
				if (position == 0) {
					// First entry: enter the additional contribution manually
					BigDecimal preset =
							((ActionDispatcher) target).activity.input
							.getGesetzlicheKrankenversicherungProzent();

					((ActionDispatcher) target).activity
							.showInputDialog(
									5,
									new InputChangeListener(this, 15),
									"Zusatzbeitrag Krankenversicherung",
									preset, 
									new BigDecimal("0.00"));
				} else {
					// The picked position indexes drawerAdapter directly, so its items must line
					// up with the list entries.
					ResultItem item = ((ActionDispatcher) target).activity.drawerAdapter.getItem(position);
					// The current-year flag picks the item's amount, otherwise its total.
					BigDecimal preset = ((ActionDispatcher) target).activity.input.isCurrentJahr()? item.getAmount() : item.getTotal();
					((ActionDispatcher) target).activity.input
							.setGesetzlicheKrankenversicherungProzent(preset);
					((ActionDispatcher) target).activity.input
							.setGesetzlicheKrankenversicherungName(item.getFullText());
					((ActionDispatcher) target).activity.openPane();
				}
			}
			break;
		case 5 :
			// CardValues turns the list position into a tax class code before the code is stored.
			if (position > -1) {
				((ActionDispatcher) target).activity.input
								.setSteuerkalsse(
								new CardValues(
									((ActionDispatcher) target).activity.input,
									((ActionDispatcher) target).activity
											.getApplicationContext())
									.getSteuerklasseForPosition(position));
				
				// Class 41 needs the factor from the tax card
				if (((ActionDispatcher) target).activity.input
						.getSteuerkalsse() != 41) {
					((ActionDispatcher) target).activity
							.openPane();
				} else {
					// The factor dialog is preset with the stored factor. InputChangeListener type
					// 16 writes the entered value through setFaktorDezimal.
					BigDecimal preset = ((ActionDispatcher) target).activity.input
							.getFaktorDezimal();

					((ActionDispatcher) target).activity
							.showInputDialog(
									1,
									new InputChangeListener(this, 16),
									"Faktor auf der LohnSt.-Karte", 
									preset,
									new BigDecimal("0.00"));
				}
			}
			break;
		case 6 :
			if (position > -1) {
				((ItemActionDispatcher) target).activity.input
						.setBundesland(
								new CardValues(
								((ItemActionDispatcher) target).activity.input,
								((ItemActionDispatcher) target).activity
										.getApplicationContext())
								.getBundeslandForPosition(position));
				((ItemActionDispatcher) target).activity.openPane();
			}
			break;

		case 7 :
			// The employment type is stored before updateInputOnBeschaeftigungsartChange is
			// called, so that call sees the new type.
			if (position > -1) {
				((ItemActionDispatcher) target).activity.input
						.setArt(
							new CardValues(
									((ItemActionDispatcher) target).activity.input,
									((ItemActionDispatcher) target).activity
											.getApplicationContext())
									.getArtForPosition(position));
				((ItemActionDispatcher) target).activity.input
						.updateInputOnBeschaeftigungsartChange();
				((ItemActionDispatcher) target).activity.openPane();
			}
			break;
			
		case 8 :
			if (position > -1) {
				((ItemActionDispatcher) target).activity.input
						.setKinderFreibetrag(
							new CardValues(
									((ItemActionDispatcher) target).activity.input,
									((ItemActionDispatcher) target).activity
											.getApplicationContext())
									.getKinderFreibetragForPosition(position));
				((ItemActionDispatcher) target).activity.openPane();
			}
			break;
		// Reached by type 9, which SonstigeBezuegeSettingsItem uses for its list of additional
		// salary counts.
		default :
			if (position > -1) {
				// Entry 4 lets the user enter the number of salaries
				if (position == 4) {
					// The manual count dialog passes 20 as its last argument. InputChangeListener
					// type 20 raises entries below 12 to 12, then recomputes and reopens the pane.
					BigDecimal preset = ((SonstigeBezuegeSettingsItem) target).activity.input
							.getZusaetzlicheGehaelter();

					((SonstigeBezuegeSettingsItem) target).activity
							.showInputDialog(
									8,
									new InputChangeListener(this, 20),
									"Anzahl der Monatsgehälter", 
									preset, 
									new BigDecimal(20));
				} else {
				
					// Other positions read the numeric string at the same index of
					// zusaetzliches_gehalt_values. A string that is not a number makes new
					// BigDecimal throw NumberFormatException.
					String countValue = new CardValues(
							((SonstigeBezuegeSettingsItem) target).activity
							.getApplicationContext())
							.getValueAtPosition(
									position,
									R.array.zusaetzliches_gehalt_values);
				
					((SonstigeBezuegeSettingsItem) target).activity.input
							.setZusaetzlicheGehaelter(new BigDecimal(countValue));
					((SonstigeBezuegeSettingsItem) target).activity
							.refreshResult(true);
				
					((SonstigeBezuegeSettingsItem) target).activity.openPane();
				}
				
			}

			break;
		}
	}

}
