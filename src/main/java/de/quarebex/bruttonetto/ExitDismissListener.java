/*
 * Finishes the activity whenever the dialog is dismissed, whatever the cause, and logs the same
 * tag and message as the key listener.
 */
package de.quarebex.bruttonetto;

import android.content.DialogInterface;
import android.util.Log;

final class ExitDismissListener implements DialogInterface.OnDismissListener {
    final MainActivityBase activity;

    ExitDismissListener(MainActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Log.i("License", "Key Listener");
        this.activity.finish();
    }
}
