/*
 * Shows a list of ResultItem rows, each with a short text, a percentage value, an optional
 * headline and a check mark on the selected row. getView inflates a row once, keeps its views in a
 * CalcEntryViewHolder tag and fills them again from the item on every call. Because of that, each
 * visible property must be set on every call so recycled rows carry nothing over. Clicks go
 * through AdapterClickForwarder with type 1 to the listener given here, and setSelected only
 * stores the position without telling the list to redraw.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.quarebex.bruttonetto.R;
import de.quarebex.bruttonetto.cross.ResultItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class CalcEntryAdapter extends BaseAdapter {
    /**
     * Picks which item fields feed the row: getAmount and the suffix when true, getTotal and the
     * unit when false.
     */
    private boolean currentJahr;
    AdapterView.OnItemClickListener itemClickListener;
    private List entries;
    /**
     * Position that shows the check-on view. No constructor sets it, so it starts at 0.
     */
    private int selected;

    /**
     * The list is kept by reference, so later changes to it show up in getCount and in the next
     * getView.
     */
    public CalcEntryAdapter(ArrayList entries, AdapterView.OnItemClickListener itemClickListener, boolean currentJahr) {
        this.entries = entries;
        this.itemClickListener = itemClickListener;
        this.currentJahr = currentJahr;
    }

    @Override
    public final ResultItem getItem(int position) {
        // Entries must be ResultItem instances, because the cast fails for anything else.
        return (ResultItem)this.entries.get(position);
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public final int getCount() {
        return this.entries.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CalcEntryViewHolder holder;
        // A row is inflated only when there is no view to recycle; storing the holder as the tag
        // spares the findViewById lookups when the view is reused.
        if (convertView == null) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.seleciton_entry_kassen, null);
            holder = new CalcEntryViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.text1);
            holder.value = (TextView) convertView.findViewById(R.id.text2);
            holder.headline = (TextView) convertView.findViewById(R.id.headline);

            holder.checkOff = convertView.findViewById(R.id.selection_entry_chekc_off);
            holder.checkOn = convertView.findViewById(R.id.selection_entry_chekc_on);
            ViewHelper.setRegularTypeface(holder.title);
            ViewHelper.setRegularTypeface(holder.value);
            convertView.setTag(holder);
        } else {
            // A recycled view must come from this adapter, because its tag is cast to
            // CalcEntryViewHolder.
            holder = (CalcEntryViewHolder)convertView.getTag();
        }
        // The headline margin is set on every call, recycled views included: 0 at position 0,
        // base20 otherwise.
        int size = position == 0 ? 0 : (int) parent.getContext().getResources().getDimension(R.dimen.base20);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.headline.getLayoutParams();
        params.topMargin = size;
        holder.headline.setLayoutParams(params);

        ResultItem item = this.getItem(position);
        TextView textView = holder.headline;
        // The visible flag only chooses medium or regular weight for the headline; the suffix
        // check below decides whether the headline is shown.
        boolean visible = item.isVisible();
        if (visible) {
            ViewHelper.setMediumTypeface(textView);
        } else {
            ViewHelper.setRegularTypeface(textView);
        }

        textView = holder.title;
        String text = item.getShortText();
        textView.setText(text);
        // currentJahr picks getAmount, otherwise getTotal. value is read only in the non-manual
        // branch, so it must be non-null there.
        BigDecimal value = this.currentJahr ? item.getAmount() : item.getTotal();
        // An exact, case-sensitive match on the full text picks the placeholder row in place of a
        // number.
        if ("Manuelle Eingabe".equals(item.getFullText())) {
            textView = holder.value;
            text = "x,x %";
            textView.setText(text);
        }
        else {
            textView = holder.value;
            // The value passes through float: BigDecimal 12.5 becomes "12.5", then "12,5 %".
            // Values below 0.001 print in exponent form, for example "1,0E-4 %".
            text = ("" +value.floatValue()).replace('.', ',') + " %";
            textView.setText(text);
        }

        // The suffix alone decides headline visibility; its text is the suffix when currentJahr is
        // set and the unit otherwise.
        if (item.getSuffix() != null) {
            holder.headline.setVisibility(View.VISIBLE);
            if (this.currentJahr) {
                holder.headline.setText(item.getSuffix());
            } else {
                textView = holder.headline;
                text = item.getUnit();
                textView.setText(text);
            }
        }
        else {
            holder.headline.setVisibility(View.GONE);
        }

        // Both check views are set on every call, so a recycled row never keeps the check state of
        // the previous row.
        if (position == selected) {
            holder.checkOff.setVisibility(View.GONE);
            holder.checkOn.setVisibility(View.VISIBLE);
        }
        else {
            holder.checkOff.setVisibility(View.VISIBLE);
            holder.checkOn.setVisibility(View.GONE);
        }

        // A new forwarder for each bind carries this row's position; type 1 makes it call this
        // adapter's itemClickListener.
        View.OnClickListener clickListener = new AdapterClickForwarder(this, position, 1);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }


}
