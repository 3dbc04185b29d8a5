/*
 * Lets one listener class serve several dialog buttons, with the kind given at construction
 * picking the behaviour.
 */
package de.quarebex.bruttonetto;

import android.content.DialogInterface;

/**
 * Dialog button handler. Only kind 0 closes the activity; other values do nothing.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    final MainActivityBase activity;

    public ExitClickListener(MainActivityBase activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which, the pressed button, is not consulted; the kind alone decides.
        switch(this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
