/*
 * Finishes the activity on any key event that reaches the dialog.
 */
package de.quarebex.bruttonetto;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class ExitKeyListener implements DialogInterface.OnKeyListener {
    final MainActivityBase activity;

    public ExitKeyListener(MainActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.i("License", "Key Listener");
        this.activity.finish();
        // Returning true consumes every key, so the dialog never handles keys itself.
        return true;
    }
}
