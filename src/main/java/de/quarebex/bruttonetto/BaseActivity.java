/*
 * Base activity that builds cached card views, reads "yes" flags from string resources, applies
 * the shared theme and prepares text views. makeCard keeps one view per label in cards, so the
 * layout and click listener chosen by the first call for a label stay, and later calls only
 * rewrite its texts and icon.
 */
package de.quarebex.bruttonetto;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.Action;
import app.ui.ViewHelper;

import java.util.HashMap;

public class BaseActivity extends FragmentActivity {
    /**
     * Card views keyed by label text; makeCard only ever adds entries.
     */
    private HashMap cards = new HashMap();

    /**
     * The value string also picks the layout: "arrow", "true" or "false" give an arrow layout (its
     * desc variant when desc is non-null), anything else the single-line one. For example
     * makeCard("Fahrradart", "true", null, a) inflates card_single_arrow and sets the select_on
     * icon.
     */
    public final View makeCard(String lbl, String number, String desc, Action action) {
        View container;
        boolean needsSelect = "true".equals(number) || "false".equals(number);
        View v = (View) this.cards.get(lbl);
        if (v == null) {
            if (("arrow".equals(number)) || (needsSelect)) {
                if (desc != null) {
                    container = LayoutInflater.from(getApplicationContext()).inflate(R.layout.card_single_arrow_desc, null);
                } else {
                    container = LayoutInflater.from(getApplicationContext()).inflate(R.layout.card_single_arrow, null);
                }
            } else {
                container = LayoutInflater.from(getApplicationContext()).inflate(R.layout.card_single_line, null);
            }
            // Attached only on first creation; a later call with another action for the same label
            // keeps the first listener.
            if (action != null) {
                container.setOnClickListener(new ClickForwarder(action));
            }
            this.cards.put(lbl, container);
        } else {
            container = v;
        }
        TextView label = (TextView) container.findViewById(R.id.card_text_1);
        TextView value = (TextView) container.findViewById(R.id.card_number_1);
        label.setText(lbl);
        // Some layouts have no value field, so it is skipped when absent.
        if (value != null) {
            ViewHelper.setRegularTypeface(value);
            value.setText(number);
        }
        if (desc != null) {
            TextView descriptionView = (TextView) container.findViewById(R.id.card_desc_1);
            ViewHelper.setMediumTypeface(descriptionView);
            descriptionView.setText(desc);
        }
        if (needsSelect) {
            if ("true".equals(number)) {
                ((ImageView) container.findViewById(R.id.card_icon)).setImageDrawable(getResources().getDrawable(R.drawable.select_on));
            } else {
                ((ImageView) container.findViewById(R.id.card_icon)).setImageDrawable(getResources().getDrawable(R.drawable.select_off));
            }
        }
        ViewHelper.setRegularTypeface(label);
        container.setTag(lbl);
        return container;
    }

    public final HashMap getCards() {
        return this.cards;
    }

    /**
     * Each of these flags is true only when the string resource resolved for the current
     * configuration reads "yes".
     */
    public final boolean isSw720() {
        return "yes".equals(getResources().getString(R.string.sw720));
    }

    public final boolean isProVersion() {
        return getPackageName().equals("de.quarebex.bruttonetto.pro");
    }

    public final boolean isSw600() {
        return "yes".equals(getResources().getString(R.string.sw600));
    }

    public final boolean isSw600Land() {
        return "yes".equals(getResources().getString(R.string.sw600_land));
    }

    public final void applyTheme() {
        setTheme(R.style.ActivityTheme);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.header_color));
    }

    /**
     * Walks the tree depth-first and gives every TextView the regular typeface. A TextView whose
     * text is exactly "hint" gets left padding of the first sibling's text width plus 15 dp, then
     * is emptied, so its parent must be a ViewGroup whose child 0 is a TextView.
     */
    public final void applyHints(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup c = (ViewGroup) v;
            for (int i = 0; i < c.getChildCount(); i++) {
                applyHints(c.getChildAt(i));
            }
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            ViewHelper.setRegularTypeface(t);
            if ("hint".equals("" + t.getText())) {
                TextView tx = (TextView) ((ViewGroup) v.getParent()).getChildAt(0);
                Rect bounds = new Rect();
                tx.getPaint().getTextBounds(tx.getText().toString(), 0, tx.getText().length(), bounds);
                t.setPadding(bounds.width() + ViewHelper.dpToPx(getApplicationContext(), 15.0d), 0, 0, 0);
                t.setText("");
            }
        }
    }

    public final boolean isShortStrings() {
        return "yes".equals(getResources().getString(R.string.shortStrings));
    }
}
