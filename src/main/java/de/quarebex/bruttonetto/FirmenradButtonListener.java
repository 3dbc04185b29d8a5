/*
 * Handles the Firmenrad screen buttons by kind. Kind 0 does nothing, kind 1 stores 0.00, kind 2
 * leaves without storing, and kind 3 or any other value stores the computed firmenradCost. Kinds
 * that store save the input through InputManager before leaving, so the change is persisted before
 * the screen closes.
 */
package de.quarebex.bruttonetto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.quarebex.bruttonetto.model.InputManager;

import java.math.BigDecimal;

/**
 * Button handler for the Firmenrad screen. RESULT_OK is set before onBackPressed so
 * the caller receives it.
 */
final class FirmenradButtonListener implements View.OnClickListener {
    public final int kind;
    final FirmenradActivity activity;

    public FirmenradButtonListener(FirmenradActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        FirmenradActivity activity = this.activity;
        switch(kind) {
            case 0:
                break;
            case 1:
                // Kind 1 writes an amount of 0.00, with scale 2, into the input.
                activity.input.setFirmenrad(new BigDecimal("0.00"));
                new InputManager().saveInput(activity.input, activity.getApplicationContext());
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.onBackPressed();
                break;
            case 2:
                // Kind 2 returns RESULT_OK with no Intent data and no save.
                activity.setResult(Activity.RESULT_OK);
                activity.onBackPressed();
                return;
            default:
                activity.input.setFirmenrad(activity.firmenradCost);
                new InputManager().saveInput(activity.input, activity.getApplicationContext());
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.onBackPressed();
                return;
        }
    }
}
