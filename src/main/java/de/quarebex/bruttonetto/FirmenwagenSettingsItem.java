/*
 * Opens the editor for one company car setting when its entry is tapped. Numeric entries open an
 * input dialog preset with the current value, with a TaxConstants value as the last argument. Each
 * such dialog gets an InputChangeListener whose type, 2 to 6, picks the setter that stores the
 * entered value. The two toggles flip a flag and recompute at once. The drive type opens a
 * selection list that SpinnerItemClickListener type 1 answers.
 */
package de.quarebex.bruttonetto;

import app.ui.Action;
import de.quarebex.bruttonetto.cross.TaxConstants;

import java.math.BigDecimal;

/**
 * Settings entry of the company car screen; the type selects the entry.
 */
final class FirmenwagenSettingsItem implements Action {
	
	public final int type;
	final FirmenwagenActivity activity;

	public FirmenwagenSettingsItem(FirmenwagenActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}
	
	@Override
	public void perform() {
		BigDecimal max;
		BigDecimal preset;
		
		switch (type) {
		case 0 : 
			max = TaxConstants.daysPerYear;
			preset = activity.input.getArbeitstage();

			activity.showInputDialog(
					7,
					new InputChangeListener(this, 2),
					"Arbeitstage pro Jahr", 
					preset,
					max);
			break;
		case 1 : 
			// Toggles need no dialog, so refreshResult(true) recomputes right after the flag
			// flips.
			activity.input.setEigenbeteiligung(!activity.input.isEigenbeteiligung());
			activity.refreshResult(true);
			break;
		case 2 : 
			activity.input.setSteuerBeteiligung(!activity.input.isSteuerBeteiligung());
			activity.refreshResult(true);
			break;
		case 3 : 
			max = TaxConstants.fiveMillion;
			preset = activity.input.getEigenanteilMonat();

			activity.showInputDialog(
					2,
					new InputChangeListener(this, 3),
					"Eigenbeteiligung an" + "\n" + "PKW-Kosten pro Monat",
					preset,
					max);
			break;
		case 4 : 
			max = TaxConstants.daysPerMonth;
			preset = activity.input.getSteuerTage();

			activity.showInputDialog(
					7,
					new InputChangeListener(this, 4),
					"Pauschale Steuer-Tage pro Monat\n(in der Regel 15 Tage)",
					preset,
					max);
			break;
		case 5 : 
			max = TaxConstants.fiveMillion;
			preset = activity.input.getListenpreis();

			activity.showInputDialog(
					2,
					new InputChangeListener(this, 5),
					"Fahrzeug-Listenpreis" + "\n" + "(Neupreis inkl. MwSt.)",
					preset,
					max);
			break;
		case 6 : 
			// The integer value of the current drive type is the preselected list position. The
			// pane is closed while the list is open, and SpinnerItemClickListener reopens it after
			// a pick.
			activity.showSelectionList(
					R.array.antriebsart,
					-1,
					"Antriebsart",
					activity.input.getAntriebsart().intValue(),
					new SpinnerItemClickListener(this, 1));
			activity.closePane();	 
			break;
		default : 
			max = TaxConstants.thousand;
			preset = activity.input.getKilometer();

			activity.showInputDialog(
					6,
					new InputChangeListener(this, 6),
					"Entfernungskilometer" + "\n" + "von Wohnung bis Arbeitsstätte",
					preset,
					max);
			break;	
		}
	}
}
