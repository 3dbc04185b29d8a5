/*
 * Caches one selection row's views as the row's tag; SelectionAdapter fills it once when it
 * inflates the row.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

public final class SelectionViewHolder {
    public TextView title;
    public TextView subtitle;
    public View checkOn;
    public View checkOff;
}
