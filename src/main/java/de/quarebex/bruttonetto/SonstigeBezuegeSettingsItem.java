/*
 * Opens the editor for one other-payments setting. Type 0 toggles the automatic annual wage and
 * recomputes. Type 1 and the default open amount dialogs with TaxConstants.annualMillion as the
 * last argument, whose InputChangeListener types 19 and 21 store the annual salary and the one-off
 * payments. Type 2 opens the list of additional salary counts, which SpinnerItemClickListener type
 * 9 answers.
 */
package de.quarebex.bruttonetto;

import app.ui.Action;
import de.quarebex.bruttonetto.cross.TaxConstants;
import display.CardValues;

import java.math.BigDecimal;

/**
 * Settings entry of the other payments screen; the type selects the entry.
 */
final class SonstigeBezuegeSettingsItem implements Action {
	
	public final int type;
	final SonstigeBezuegeActivity activity;

	public SonstigeBezuegeSettingsItem(SonstigeBezuegeActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void perform() {
		BigDecimal max;
		BigDecimal preset;
		
		switch (type) {
		case 0 : 
			activity.input.setSonstigeBezuegeJahreslohnAuto(!activity.input.isSonstigeBezuegeJahreslohnAuto());
			activity.refreshResult(true);
			break;
		
		case 1 : 
			 max = TaxConstants.annualMillion;
			 preset = activity.input.getVorraussichtlichesJahresgehalt();

				activity.showInputDialog(
						2,
						new InputChangeListener(this, 19),
						"Vorraussichtliches Jahresgehalt" + "\n"
								+ "Brutto ohne sonst. Bezüge",
						preset, 
						max);
				break;
		case 2 : 
			// The stored count is looked up as a string among the list values. When the lookup
			// gives 0 but the count is not 12, position 4 is preselected instead. For example, a
			// count of 12 keeps position 0, while a count of 13 with lookup result 0 preselects
			// position 4.
			int pre = new CardValues(
					null, 
					activity.getApplicationContext())
			.getPositionOfValue(
					R.array.zusaetzliches_gehalt_values,
					""+activity.input.getZusaetzlicheGehaelter());

			// A value not in the list selects the manual entry
			pre =
					(pre == 0 && activity.input.getZusaetzlicheGehaelter().floatValue()!=12.0f)
					? 4 : pre;

				activity.showSelectionList(
				R.array.zusaetzliches_gehalt_long,
				-1,
				"Zusätzliches Gehalt",
				pre,
				new SpinnerItemClickListener(this, 9));
			// The pane stays closed while the list is open; SpinnerItemClickListener reopens it
			// after a pick.
			activity.closePane();
			break;
		
		default : 
			 max = TaxConstants.annualMillion;
			 String title =  "Einmalzahlungen" + "\n"
					  + "(Weihnachtsgeld, Prämie)";
			 if (!activity.isShortStrings()) {
			  title =  "Einmalzahlungen" + "\n"
						  + "(z.B. Weihnachts- Urlaubsgeld, Prämie)";
			 }
			 preset = activity.input.getEinmalzahlungen();

				activity.showInputDialog(
						2,
						new InputChangeListener(this, 21),
						title,
						preset,
						max);
				break;		
		}
	}

	
}
