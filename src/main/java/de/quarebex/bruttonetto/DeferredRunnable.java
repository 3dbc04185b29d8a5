/*
 * Runs one deferred step picked by kind. Kinds 0 and 1 and any other value open the pane of the
 * Firmenrad, Firmenwagen and SonstigeBezuege activities; kinds 2 and 3 reload the main activity's
 * cards, and kind 4 first reloads the saved input.
 */
package de.quarebex.bruttonetto;

import de.quarebex.bruttonetto.cross.CalculationOutput;
import de.quarebex.bruttonetto.model.InputManager;

final class DeferredRunnable implements Runnable {
    public final int kind;
    final Object target;

    public DeferredRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // target must be of the type that its kind casts to, or a ClassCastException follows.
        switch(kind) {
            case 0:
                ((FirmenradActivity)target).openPane();
                return;
            case 1:
                ((FirmenwagenActivity)target).openPane();
                return;
            case 2:
                MainActivityBase.reloadCards(((StepRunnable)target).activity);
                return;
            case 3:
                MainActivityBase.reloadCards(((StepRunnable)target).activity);
                return;
            case 4: {
                StepRunnable step = (StepRunnable)target;
                // Reload the saved input but keep the last calculation output
                CalculationOutput output = step.activity.input.getOutput();
                InputManager manager = new InputManager();
                MainActivityBase activity = step.activity;
                // The freshly loaded input gets the old output and the activity as its listener
                // before the cards are rebuilt from it.
                activity.input = manager.loadInput(activity.getApplicationContext(), true);
                activity.input.setOutput(output);
                activity.input.setListener(activity);
                MainActivityBase.reloadCards(activity);
                return;
            }
            default:
                ((SonstigeBezuegeActivity)target).openPane();
                return;
        }
    }
}
