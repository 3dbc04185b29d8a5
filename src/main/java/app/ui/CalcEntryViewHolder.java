/*
 * Holds one row's views and is stored as the row's tag by CalcEntryAdapter, so lookups are skipped
 * on reuse.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

public final class CalcEntryViewHolder {
    public TextView title;
    public TextView value;
    public TextView headline;
    public View checkOn;
    public View checkOff;
}
