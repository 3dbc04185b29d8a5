/*
 * Passes a row view's click to the item click listener of the adapter that owns the row, giving
 * the row position as both position and id, with null for the parent and row views. The type value
 * picks the cast: 0 reads the listener of a SelectionAdapter, and any other value reads the
 * listener of a CalcEntryAdapter.
 */
package app.ui;

import android.view.View;
import android.widget.BaseAdapter;

final class AdapterClickForwarder implements View.OnClickListener {
    public AdapterClickForwarder(BaseAdapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        BaseAdapter adapter = this.adapter;
        switch (type) {
            case 0:
                ((SelectionAdapter) adapter).itemClickListener.onItemClick(null, null, this.position, this.position);
            break;
            default:
                ((CalcEntryAdapter) adapter).itemClickListener.onItemClick(null, null, this.position, this.position);
        }
    }

    final BaseAdapter adapter;
    final int position;
    public final int type;

}
