/*
 * Runs a Firmenrad list option picked by index. Option 0 toggles the Gehaltsextra flag and
 * recomputes the result, options 1 and 3 or any other value open the keypad for the list price or
 * the commuting distance, and option 2 shows the bicycle type list. Keypad results come back
 * through InputChangeListener, and list picks through SpinnerItemClickListener, each tagged with
 * its own kind.
 */
package de.quarebex.bruttonetto;

import java.math.BigDecimal;

import app.ui.Action;

import de.quarebex.bruttonetto.cross.TaxConstants;

final class FirmenradOptionAction implements Action {
    public final int option;
    final FirmenradActivity activity;

    public FirmenradOptionAction(FirmenradActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void perform() {
        int option = this.option;
        FirmenradActivity activity = this.activity;
        switch(option) {
            case 0:
                activity.input.setFirmenradGehaltsextra(!activity.input.isFirmenradGehaltsextra());
                activity.refreshResult(true);
                return;
            case 1: {
                BigDecimal maxPreis = TaxConstants.fiftyThousand;
                BigDecimal preis = activity.input.getFirmenradPreis();
                // Type 2 gives a euro amount with two fraction digits, capped at maxPreis.
                activity.showInputDialog(2, new InputChangeListener(this, 0), "Listenpreis\n(Neupreis inkl. MwSt.)", preis, maxPreis);
                return;
            }
            case 2:
                // The current Fahrradart is passed along with the list, and the pane is closed
                // after the list is shown.
                activity.showSelectionList(R.array.fahrradart_long, -1, "Fahrradart", activity.input.getFirmenradArt(), new SpinnerItemClickListener(this, 0));
                activity.closePane();
                return;
            default: {
                BigDecimal maxKilometer = TaxConstants.thousand;
                BigDecimal kilometer = activity.input.getFirmenradKilometer();
                // Type 6 shows km and disables the comma, so only whole kilometres up to
                // TaxConstants.thousand are accepted.
                activity.showInputDialog(6, new InputChangeListener(this, 1), "Entfernungskilometer\nvon Wohnung bis Arbeitsstätte", kilometer, maxKilometer);
                return;
            }
        }
    }
}
