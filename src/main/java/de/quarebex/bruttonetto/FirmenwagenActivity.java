/*
 * Edits a FirmenwagenInput through a list of cards and recomputes the monthly taxable benefit into
 * result on every refreshResult call. onCreate restores the input from its stored JSON, builds the
 * list with a header and a footer, wires the buttons and runs a first refresh without animation.
 * onPause stores the input again under the same key. Each card carries a type code for
 * FirmenwagenSettingsItem and each button a code for FirmenwagenButtonClickListener. The result
 * panel in the footer shows only while a list price above 0 is set.
 */
package de.quarebex.bruttonetto;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import app.ui.CardGroup;
import app.ui.CardItem;
import app.ui.CardListAdapter;
import app.ui.Prefs;
import app.ui.ViewHelper;

import de.quarebex.bruttonetto.cross.FirmenwagenInput;

import display.CardValues;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Company car screen: the monthly taxable benefit of a company car by the 1 % rule, returned to
 * the main screen with the employee's own share.
 */
public class FirmenwagenActivity extends BaseSlidingActivity {
    ListView listView;
    private CardListAdapter adapter;
    /**
     * Set in onCreate before super.onCreate. It is true only when the activity is recreated from
     * saved state.
     */
    private boolean restoring;
    FirmenwagenInput input;
    View okButton;
    View cancelButton;
    private View resultView;
    /**
     * Has scale 2. It is replaced on every refreshResult call and is never negative.
     */
    BigDecimal result = new BigDecimal("0.00");

    static boolean hasListPrice(FirmenwagenActivity activity) {
        // Compares through floatValue, so a list price of 0 or below hides the result panel.
        return activity.input.getListenpreis().floatValue() > 0.0F;
    }

    /**
     * type tells FirmenwagenSettingsItem which entry the tapped card edits, 0 to 7 as passed in
     * refreshResult.
     */
    private void addCard(CardGroup group, String label, String value, int type) {
        CardItem card = new CardItem();
        card.setCustomView(makeCard(label, value, null, new FirmenwagenSettingsItem(this, type)));
        group.addCard(card);
    }

    /**
     * Rebuilds every card from input, so cards 3 and 4 exist only while their switch is on. Then
     * it recomputes result and shows or hides the panel.
     */
    @Override
    public final void refreshResult(boolean animate) {
        CardGroup group = new CardGroup();
        addCard(group, "Arbeitstage pro Jahr", CardValues.formatNumber(input.getArbeitstage()), 0);
        addCard(group, "Eigenbeteiligung", CardValues.formatBoolean(input.isEigenbeteiligung()), 1);
        if (input.isEigenbeteiligung()) {
            addCard(group, "Eigenbeteiligung pro Monat", CardValues.formatAmount(input.getEigenanteilMonat()), 3);
        }
        addCard(group, "Pauschale Versteuerung", CardValues.formatBoolean(input.isSteuerBeteiligung()), 2);
        if (input.isSteuerBeteiligung()) {
            addCard(group, "Pauschale Steuer-Tage", CardValues.formatNumber(input.getSteuerTage()), 4);
        }
        addCard(group, "Listenpreis", CardValues.formatAmount(input.getListenpreis()), 5);
        addCard(group, "Antriebsart", new CardValues(this).getArrayLabel(input.getAntriebsart().intValue(), R.array.antriebsart), 6);
        addCard(group, "Entf. Wohnung-Arbeit", CardValues.formatKilometers(input.getKilometer()), 7);
        ArrayList sections = new ArrayList();
        sections.add(group);
        adapter.setSections(sections);
        adapter.notifyDataSetChanged();

        // The base is the list price, half of it for a plug-in hybrid (1) and a quarter for an
        // electric car (2), rounded down to whole hundreds: 1 % of it, plus 0.03 % per kilometre.
        int divisor = input.getAntriebsart().intValue() == 2 ? 4 : input.getAntriebsart().intValue() == 1 ? 2 : 1;
        // intValue drops the cents, then each integer division truncates. For an electric car at
        // 45678: 45678 / 4 = 11419, / 100 = 114, × 100 = 11400. With 20 km, 114.00 + 11400 ×
        // 0.0003 × 20 = 68.40 gives 182.40. Drive types other than 1 and 2 use the full price.
        BigDecimal base = new BigDecimal(input.getListenpreis().intValue() / divisor / 100 * 100);
        BigDecimal benefit = base.multiply(new BigDecimal("0.01"))
                .add(base.multiply(new BigDecimal("0.0003")).multiply(new BigDecimal(input.getKilometer().intValue())));
        if (input.isSteuerBeteiligung()) {
            // The employer taxes the commute flat at 0.30 € per kilometre for at most one twelfth
            // of the working days, e.g. 15 days and 20 km leave 90.00 out.
            BigDecimal days = input.getSteuerTage().min(input.getArbeitstage().divide(new BigDecimal(12), 2, RoundingMode.DOWN));
            benefit = benefit.subtract(days.multiply(new BigDecimal("0.30")).multiply(new BigDecimal(input.getKilometer().intValue())));
        }
        if (input.isEigenbeteiligung()) {
            benefit = benefit.subtract(input.getEigenanteilMonat());
        }
        // Deductions larger than the benefit give 0.00, not a negative amount. The final step
        // rounds half up to cents.
        result = benefit.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        ((TextView) resultView.findViewById(R.id.firmenwagen_result_euro)).setText(CardValues.formatAmount(result));
        // Visibility changes only when the state flips. So the animation runs once, when the
        // result first appears, and not on every refresh.
        if (!hasListPrice(this)) {
            if (resultView.getVisibility() == View.VISIBLE) {
                resultView.setVisibility(View.INVISIBLE);
            }
        } else if (resultView.getVisibility() != View.VISIBLE) {
            resultView.setVisibility(View.VISIBLE);
            if (animate) {
                // As on the bike screen: the cancel button shrinks to half the width while OK
                // grows into the other half.
                ValueAnimator cancelWidth = ValueAnimator.ofInt(listView.getWidth(), listView.getWidth() / 2);
                cancelWidth.addUpdateListener(new FirmenwagenWidthAnimatorListener(this, 1));
                // With a list 1080 px wide, cancel goes from 1080 to 540 and OK from 0 to 540,
                // over 300 ms with a slight overshoot.
                ValueAnimator okWidth = ValueAnimator.ofInt(0, listView.getWidth() / 2);
                okWidth.addUpdateListener(new FirmenwagenWidthAnimatorListener(this, 0));
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(resultView, "alpha", 0.0f, 1.0f), cancelWidth, okWidth);
                set.setInterpolator(new OvershootInterpolator(0.9f));
                set.setDuration(300L).start();
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        applyTheme();
        // Read after super.onCreate to schedule the deferred step at the end of onCreate.
        restoring = savedInstanceState != null;
        super.onCreate(savedInstanceState);
        // The entries stay across visits, kept as the main input is.
        String stored = Prefs.getStringPref(getApplicationContext(), "input_firmenwagen");
        // A missing or empty stored entry starts from a fresh FirmenwagenInput.
        input = stored != null && stored.length() > 0 ? new Gson().fromJson(stored, FirmenwagenInput.class) : new FirmenwagenInput();
        if (!isSw600()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.firmenwagen);
        applyHints(findViewById(R.id.settings_main));
        ViewHelper.setMediumTypeface((TextView) findViewById(R.id.settings_headline));
        ((TextView) findViewById(R.id.settings_headline)).setText("Firmenwagen");
        // The adapter starts empty; refreshResult fills it.
        adapter = new CardListAdapter(new ArrayList(), false, null, null);
        // The footer reuses the bike screen's layout with its bike-only hint hidden. Its result
        // panel is the one refreshResult shows and hides.
        View footer = getLayoutInflater().inflate(R.layout.firmenrad_footer, null);
        // Button codes are 0 for the footer, 1 for cancel, 2 for back and 3 for OK.
        footer.setOnClickListener(new FirmenwagenButtonClickListener(this, 0));
        footer.findViewById(R.id.firmenrad_gehaltsextra_hint).setVisibility(View.GONE);
        resultView = footer.findViewById(R.id.firmenwagen_result);
        applyHints(footer);
        listView = (ListView) findViewById(R.id.firmenwagen_list);
        // Header and footer are added before setAdapter, which older Android versions require.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.firmenwagen_header, null));
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        initViews();
        cancelButton = findViewById(R.id.firmenwagen_button_cancel);
        cancelButton.setOnClickListener(new FirmenwagenButtonClickListener(this, 1));
        findViewById(R.id.firmenwagen_back_button).setOnClickListener(new FirmenwagenButtonClickListener(this, 2));
        okButton = findViewById(R.id.firmenwagen_button_ok);
        okButton.setOnClickListener(new FirmenwagenButtonClickListener(this, 3));
        // No animation on the first fill, so a stored list price shows its result at once.
        refreshResult(false);
        if (restoring) {
            // After a restore, DeferredRunnable with code 1 runs 150 ms later on the thread that
            // runs onCreate.
            new Handler().postDelayed(new DeferredRunnable(this, 1), 150L);
        }
        okButton.getViewTreeObserver().addOnPreDrawListener(new PreDrawWidthListener(this, 1));
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Uses the same key onCreate reads, so the entries come back on the next visit.
        Prefs.INSTANCE.putString(getApplicationContext(), "input_firmenwagen", new Gson().toJson(input));
    }
}
