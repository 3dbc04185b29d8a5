/*
 * Screen that edits bike inputs and shows a cost derived from them. refreshResult rebuilds the
 * cards from input and computes firmenradCost from a base of a quarter of the list price rounded
 * down to hundreds. The base is taken at 1 % for every type, plus 0.03 % per distance unit for
 * type 1, while type 0 with the extra flag costs zero. Results are shown only for a positive
 * price, and the first time they appear they fade in while the cancel and OK buttons split the
 * row. onCreate must assign gehaltsextraHint and resultView before its first refreshResult call,
 * because refreshing writes to both.
 */
package de.quarebex.bruttonetto;

import android.animation.Animator;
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

import app.ui.CardGroup;
import app.ui.CardItem;
import app.ui.CardListAdapter;
import app.ui.ViewHelper;

import de.quarebex.bruttonetto.cross.Input;
import de.quarebex.bruttonetto.model.InputManager;

import display.CardValues;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

public class FirmenradActivity extends BaseSlidingActivity {
    ListView firmenradList;
    private CardListAdapter adapter;
    private boolean restoring;
    Input input;
    private View backButton;
    View okButton;
    private View gehaltsextraHint;
    View cancelButton;
    private View resultView;
    /**
     * Holds the last computed cost; each refresh resets it before recomputing.
     */
    BigDecimal firmenradCost = new BigDecimal("0.00");

    static boolean hasListPrice(FirmenradActivity activity) {
        // True only for a price above zero, the same test that decides whether results are shown.
        return activity.input.getFirmenradPreis().floatValue() > 0.0F;
    }

    /**
     * makeCard reuses cached views per label, so repeated refreshes update the same card views.
     * Action codes 1, 2, 3 and 0 go to the price, type, distance and extra-flag cards.
     */
    @Override
    public final void refreshResult(boolean animate) {
        ArrayList sections = new ArrayList();
        CardGroup group = new CardGroup();
        CardItem card = new CardItem();
        card.setCustomView(makeCard("Listenpreis", CardValues.formatAmount(this.input.getFirmenradPreis()), null, new FirmenradOptionAction(this, 1)));
        CardItem card2 = new CardItem();
        card2.setCustomView(makeCard("Fahrradart", new CardValues(this).getArrayLabel(this.input.getFirmenradArt(), R.array.fahrradart), null, new FirmenradOptionAction(this, 2)));
        CardItem card3 = new CardItem();
        card3.setCustomView(makeCard("Entf. Wohnung-Arbeit", CardValues.formatKilometers(this.input.getFirmenradKilometer()), null, new FirmenradOptionAction(this, 3)));
        CardItem card4 = new CardItem();
        card4.setCustomView(makeCard("Ist Gehaltsextra*", CardValues.formatBoolean(this.input.isFirmenradGehaltsextra()), null, new FirmenradOptionAction(this, 0)));
        group.addCard(card);
        group.addCard(card2);
        // Type 1 adds the distance card and hides the hint; type 0 adds the extra-flag card and
        // shows it; other types add neither and leave the hint as it was.
        if (this.input.getFirmenradArt() == 1) {
            group.addCard(card3);
            this.gehaltsextraHint.setVisibility(View.GONE);
        } else if (this.input.getFirmenradArt() == 0) {
            group.addCard(card4);
            this.gehaltsextraHint.setVisibility(View.VISIBLE);
        }
        sections.add(group);
        this.adapter.setSections(sections);
        this.adapter.notifyDataSetChanged();
        this.firmenradCost = new BigDecimal("0.00");
        Input input = this.input;
        // intValue drops the cents, and both integer divisions truncate, so the base is a quarter
        // of the price rounded down to whole hundreds. For example, price 2999.99 gives 2999/4 =
        // 749, then 7, so base = 700.
        int hundreds = (input.getFirmenradPreis().intValue() / 4) / 100;
        int base = hundreds * 100;
        MathContext mathContext = new MathContext(10, RoundingMode.HALF_UP);
        BigDecimal cost = new BigDecimal(base).multiply(new BigDecimal("0.01"), mathContext);
        // For type 1, base 700 and 20 km: 700 × 0.01 = 7.00 plus 700 × 0.0003 × 20 = 4.20, giving
        // 11.20.
        if (input.getFirmenradArt() == 1) {
            cost = cost.add(new BigDecimal(base).multiply(new BigDecimal("0.0003"), mathContext).multiply(new BigDecimal(input.getFirmenradKilometer().intValue()), mathContext));
        } else {
            if (input.isFirmenradGehaltsextra()) {
                cost = new BigDecimal("0.00");
            }
        }
        // A negative price gives a negative base. For example, -500 gives -125 / 100 = -1, a base
        // of -100 and a cost of -1.00, which is clamped here to 0.00.
        if (cost.floatValue() < 0.0f) {
            cost = new BigDecimal("0.00");
        }
        this.firmenradCost = cost;
        ((TextView) this.resultView.findViewById(R.id.firmenwagen_result_euro)).setText(CardValues.formatAmount(cost));
        // The result text is always updated above, but its view is hidden whenever the price is
        // not positive.
        boolean visible = this.input.getFirmenradPreis().floatValue() > 0.0f;
        if (!visible) {
            if (this.resultView.getVisibility() == View.VISIBLE) {
                this.resultView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // The animation runs only on the switch from hidden to visible; later refreshes leave it
        // untouched.
        if (this.resultView.getVisibility() != View.VISIBLE) {
            if (animate) {
                this.resultView.setVisibility(View.VISIBLE);
                // The cancel button shrinks from full to half width while the OK button grows from 0
                // to half, so both share the row.
                ValueAnimator cancelWidth = ValueAnimator.ofInt(this.firmenradList.getWidth(), this.firmenradList.getWidth() / 2);
                cancelWidth.addUpdateListener(new AnimatedSizeListener(this, 0));
                ValueAnimator okWidth = ValueAnimator.ofInt(0, this.firmenradList.getWidth() / 2);
                okWidth.addUpdateListener(new AnimatedSizeListener(this, 1));
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.resultView, "alpha", 0.0f, 1.0f);
                Animator[] animators = new Animator[3];
                animators[0] = fadeIn;
                animators[1] = cancelWidth;
                animators[2] = okWidth;
                set.playTogether(animators);
                set.setInterpolator(new OvershootInterpolator(0.9f));
                set.setDuration(300L).start();
                set.addListener(new FadeInAnimatorListener(this, 1));
            } else {
                this.resultView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before any layout is inflated, so the
        // inflated views use it.
        applyTheme();
        // A saved state means the activity is being recreated, which triggers the deferred
        // runnable below.
        if (savedInstanceState != null) {
            this.restoring = true;
        }
        super.onCreate(savedInstanceState);
        this.input = new InputManager().loadInput(getApplicationContext(), true);
        if (!isSw600()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.firmenwagen);
        applyHints(findViewById(R.id.settings_main));
        ViewHelper.setMediumTypeface((TextView) findViewById(R.id.settings_headline));
        ((TextView) findViewById(R.id.settings_headline)).setText("Firmenrad");
        this.adapter = new CardListAdapter(new ArrayList(), false, null, null);
        View footer = getLayoutInflater().inflate(R.layout.firmenrad_footer, null);
        footer.setOnClickListener(new FirmenradButtonListener(this, 0));
        this.firmenradList = (ListView) findViewById(R.id.firmenwagen_list);
        // The header and footer go on before setAdapter, and the footer holds the hint and result
        // views used by refreshResult.
        this.firmenradList.addHeaderView(getLayoutInflater().inflate(R.layout.firmenwagen_header, null));
        this.firmenradList.addFooterView(footer);
        this.firmenradList.setAdapter(this.adapter);
        // Runs after setContentView because it looks up the calculator, selection list and pane in
        // this layout.
        initViews();
        this.gehaltsextraHint = footer.findViewById(R.id.firmenrad_gehaltsextra_hint);
        ((TextView) this.gehaltsextraHint).setText("*Dieses Firmenrad ist steuerfrei, wenn es als freiwillige Leistung des Arbeitgebers zusätzlich zum Gehalt zur Verfügung gestellt wird.");
        this.resultView = footer.findViewById(R.id.firmenwagen_result);
        applyHints(footer);
        this.cancelButton = findViewById(R.id.firmenwagen_button_cancel);
        this.cancelButton.setOnClickListener(new FirmenradButtonListener(this, 1));
        this.backButton = findViewById(R.id.firmenwagen_back_button);
        this.backButton.setOnClickListener(new FirmenradButtonListener(this, 2));
        this.okButton = findViewById(R.id.firmenwagen_button_ok);
        this.okButton.setOnClickListener(new FirmenradButtonListener(this, 3));
        // First fill without animation, so a positive saved price shows its result at once.
        refreshResult(false);
        if (this.restoring) {
            new Handler().postDelayed(new DeferredRunnable(this, 0), 150L);
        }
        // The OK button width is handled in a pre-draw callback, once the layout has sizes.
        this.okButton.getViewTreeObserver().addOnPreDrawListener(new PreDrawWidthListener(this, 0));
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }
}
