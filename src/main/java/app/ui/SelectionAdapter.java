/*
 * Shows a single-choice list of titles, with optional subtitles, and marks the selected row with a
 * check view. getView inflates a row once, keeps its views in a SelectionViewHolder tag and sets
 * the text and check state again on every call. Row clicks go through AdapterClickForwarder with
 * type 0 to the listener given at construction. setSelected only stores the position and does not
 * redraw the list.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.quarebex.bruttonetto.R;

public final class SelectionAdapter extends BaseAdapter {
    AdapterView.OnItemClickListener itemClickListener;
    private String[] titles;
    /**
     * When not null it needs at least as many entries as titles, because both are indexed by the
     * same position. When null, rows use the small layout with empty subtitles.
     */
    private String[] subtitles;
    /**
     * Row that shows the check-on view. The constructor sets 0, so the first row starts checked.
     */
    private int selected;

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public final int getCount() {
        // The row count comes from titles alone, so titles must not be null.
        return this.titles.length;
    }

    @Override
    public final Object getItem(int i) {
        return this.titles[i];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SelectionViewHolder holder;
        if (convertView == null) {
            int layoutId;
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is chosen from subtitles when a row is inflated. subtitles is set only in
            // the constructor, so every recycled row matches the layout.
            if (this.subtitles != null) {
                layoutId = R.layout.seleciton_entry_big;
            } else {
                layoutId = R.layout.seleciton_entry;
            }
            convertView = inflater.inflate(layoutId, null);
            holder = new SelectionViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.text1);
            // text2 is looked up in both layouts and set on every bind, so both layouts must
            // contain it.
            holder.subtitle = (TextView) convertView.findViewById(R.id.text2);
            holder.checkOff = convertView.findViewById(R.id.selection_entry_chekc_off);
            holder.checkOn = convertView.findViewById(R.id.selection_entry_chekc_on);
            ViewHelper.setRegularTypeface(holder.title);
            ViewHelper.setRegularTypeface(holder.subtitle);
            convertView.setTag(holder);
        } else {
            // A recycled view must come from this adapter, because its tag is cast to
            // SelectionViewHolder.
            holder = (SelectionViewHolder) convertView.getTag();
        }
        String title = this.titles[position];
        holder.title.setText(title);
        if (this.subtitles != null) {
            holder.subtitle.setText(this.subtitles[position]);
        } else {
            // Cleared explicitly so a reused view keeps no earlier text.
            holder.subtitle.setText("");
        }

        // Both check views are set on every call, so a recycled row drops the previous row's check
        // state.
        if (position == selected) {
            holder.checkOff.setVisibility(View.GONE);
            holder.checkOn.setVisibility(View.VISIBLE);
        } else {
            holder.checkOff.setVisibility(View.VISIBLE);
            holder.checkOn.setVisibility(View.GONE);
        }

        // A new forwarder for each bind carries this row's position; type 0 makes it call this
        // adapter's itemClickListener.
        View.OnClickListener clickListener = new AdapterClickForwarder(this, position, 0);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    public SelectionAdapter(String[] titles, String[] subtitles, AdapterView.OnItemClickListener itemClickListener) {
        this.titles = titles;
        this.subtitles = subtitles;
        this.selected = 0;
        this.itemClickListener = itemClickListener;
    }
}
