package de.quarebex.bruttonetto;

import android.content.DialogInterface;

/**
 * Dialog button handler. Only which 0 closes the activity; other values do nothing.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    public final int which;
    final MainActivityBase activity;

    public ExitClickListener(MainActivityBase activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        switch(this.which) {
            case 0:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
