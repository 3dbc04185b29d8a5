/*
 * Finishes the activity when the dialog is cancelled and logs the same tag and message as the
 * other exit listeners.
 */
package de.quarebex.bruttonetto;

import android.content.DialogInterface;
import android.util.Log;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
    final MainActivityBase activity;

    ExitCancelListener(MainActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Log.i("License", "Key Listener");
        this.activity.finish();
    }
}
