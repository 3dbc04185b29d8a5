/*
 * Edits other payments, meaning additional monthly salaries and one-off payments, and shows their
 * sum. onCreate loads the saved input and builds a card list with a header and a result footer. It
 * wires cancel, back and OK to SonstigeBezuegeButtonClickListener codes 0 to 2 and draws the first
 * state with refreshResult(false). Each refresh rebuilds both card groups from the input, and the
 * footer is shown only while hasExtraIncome holds. Card taps go to SonstigeBezuegeSettingsItem
 * codes 0 to 3.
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

import de.quarebex.bruttonetto.cross.Input;
import de.quarebex.bruttonetto.model.InputManager;
import display.CardValues;
import app.ui.CardGroup;
import app.ui.CardItem;
import app.ui.CardListAdapter;
import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SonstigeBezuegeActivity extends BaseSlidingActivity {

	Input input;
	private View resultPanel;

	private CardListAdapter adapter;
	ListView listView;
	private View footerView;
	private TextView resultText, salaryText;

	private boolean wasRestored;

	View cancelButton;
	private View backButton;
	View okButton;

	public SonstigeBezuegeActivity() {
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {


		// applyTheme runs before super.onCreate and setContentView, the point by which an Android
		// theme has to be set.
		applyTheme();

		if (savedInstanceState != null) {
			wasRestored = true;
		}

		super.onCreate(savedInstanceState);

		if (!isSw600()) {
			// nur orientation ändern wenns kein tablet ist
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.sonstige_bezuege);

		applyHints(findViewById(R.id.settings_main));
		
		ViewHelper.setMediumTypeface((TextView) findViewById(R.id.settings_headline));

		InputManager manager = new InputManager();
		// Reads back the input the main screen saved before starting this activity.
		input = manager.loadInput(getApplicationContext(), true);

		// The adapter starts empty; refreshResult supplies its sections.
		adapter = new CardListAdapter(new ArrayList<>(), false, null, null);

		footerView = getLayoutInflater().inflate(R.layout.sonstige_bezuege_footer, null);
		resultText = (TextView) footerView.findViewById(R.id.sonstige_bezuege_result_euro);
		salaryText = (TextView) footerView.findViewById(R.id.sonstige_bezuege_jahresgehalt_euro);


		listView = (ListView) findViewById(R.id.sonstige_bezuege_list);
		// Header and footer are added before setAdapter, which ListView on older Android versions
		// requires.
		listView.addHeaderView(getLayoutInflater().inflate(R.layout.firmenwagen_header, null));
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);


		initViews();

		resultPanel = findViewById(R.id.sonstige_bezuege_result);
		applyHints(resultPanel);

		cancelButton = findViewById(R.id.sonstige_bezuege_button_cancel);
		cancelButton.setOnClickListener(new SonstigeBezuegeButtonClickListener(this, 0));

		backButton = findViewById(R.id.sonstige_bezuege_back_button);
		backButton.setOnClickListener(new SonstigeBezuegeButtonClickListener(this, 1));

		okButton = findViewById(R.id.sonstige_bezuege_button_ok);
		okButton.setOnClickListener(new SonstigeBezuegeButtonClickListener(this, 2));

		if (wasRestored) {
			// Only after a restore from saved state, DeferredRunnable code 5 is posted with a 150
			// ms delay.
			new Handler().postDelayed(new DeferredRunnable(this, 5), 150);
		}

		okButton.getViewTreeObserver().addOnPreDrawListener(new PreDrawWidthListener(this, 2));

		applyHints(footerView);


		// The footer starts GONE, so the first refresh, when there is extra income, makes it
		// visible without animation because the refresh is called with false.
		footerView.setVisibility(View.GONE);        
		refreshResult(false);

	}



	/**
	 * Returns true for more than 12 salaries or any positive one-off payment. For example, 13
	 * salaries gives true, while 12 salaries with 0 one-off gives false.
	 */
	final boolean hasExtraIncome() {
		boolean returnValue = false;
		if (input.getZusaetzlicheGehaelter().floatValue() > 12.0f || 
				input.getEinmalzahlungen().floatValue() > 0f) {
			returnValue =  true;
		}
		return returnValue;
	}



	@Override
	public final void refreshResult(boolean animation) {

		ArrayList list = new ArrayList();

		CardGroup group = new CardGroup();
		group.setTitle("Voraussichtliches Jahresgehalt");

		CardItem itemAuto = new CardItem();
		itemAuto.setCustomView(makeCard(isShortStrings() ? "Autom. Berechnung" : "Automatische Berechnung", CardValues.formatBoolean(input.isSonstigeBezuegeJahreslohnAuto()), null, new SonstigeBezuegeSettingsItem(this, 0)));
		group.addCard(itemAuto);

		CardItem itemManuell = new CardItem();
		itemManuell.setCustomView(makeCard("Manuelle Eingabe", CardValues.formatAmount(input.getVorraussichtlichesJahresgehalt()), null, new SonstigeBezuegeSettingsItem(this, 1)));
		// The manual-entry card is built every time but only added when automatic calculation is
		// off.
		if (!input.isSonstigeBezuegeJahreslohnAuto()) group.addCard(itemManuell);

		list.add(group);

		group = new CardGroup();
		group.setTitle("Sonstige Bezüge");

		String extraString = CardValues.formatNumber(input.getZusaetzlicheGehaelter());
		// Twelve salaries means no additional salary and is shown as Keines, while 13 stays 13.
		// The test compares the formatted string, so it relies on formatNumber giving exactly 12.
		if ("12".equals(extraString)) {
			extraString = "Keines";
		}
		CardItem itemExtra = new CardItem();
		itemExtra.setCustomView(makeCard("Zusätzliches Gehalt", extraString, null, new SonstigeBezuegeSettingsItem(this, 2)));
		CardItem itemEinmal = new CardItem();
		itemEinmal.setCustomView(makeCard("Einmalzahlungen", CardValues.formatAmount(input.getEinmalzahlungen()), null, new SonstigeBezuegeSettingsItem(this, 3)));

		group.addCard(itemExtra);
		group.addCard(itemEinmal);

		list.add(group);

		adapter.setSections(list);
		adapter.notifyDataSetChanged();


		// The shown result is one-off payments plus the additional-salary amount; for example,
		// 1000 plus 3500 gives 4500.
		BigDecimal result = new BigDecimal(0).add(input.getEinmalzahlungen()).add(input.getZusaetzlicheGehaelterBetrag());
		resultText.setText(CardValues.formatAmount(result));
		salaryText.setText(CardValues.formatAmount(input.getSonstigeBezuegeJahresgehalt()));  

		if (hasExtraIncome()) {
			// The footer is animated in only when it is not already visible. In the animation the
			// OK button shrinks from the list's width to half of it and the cancel button grows from
			// 0 to that half, for example 800 px to 400 px and 0 to 400 px.
			if (footerView.getVisibility() != View.VISIBLE) {
				if (animation) {
					footerView.setVisibility(View.VISIBLE);
					ValueAnimator okWidth = ValueAnimator.ofInt(listView.getWidth(), listView.getWidth() / 2);
					okWidth.addUpdateListener(new SonstigeBezuegeWidthAnimatorListener(this, 0));

					ValueAnimator cancelWidth = ValueAnimator.ofInt(0, listView.getWidth() / 2);
					cancelWidth.addUpdateListener(new SonstigeBezuegeWidthAnimatorListener(this, 1));

					AnimatorSet set = new AnimatorSet();
					set.playTogether(ObjectAnimator.ofFloat(footerView, "alpha", 0, 1), okWidth, cancelWidth);
					// The overshoot interpolator with tension 0.9 carries the values slightly past
					// their targets before they settle.
					set.setInterpolator(new OvershootInterpolator(0.9f));
					set.setDuration(300);
					set.start();
				} else {
					footerView.setVisibility(View.VISIBLE);
				}

			}
		} else {
			// Without extra income the footer is hidden. INVISIBLE keeps its space in the layout.
			if (footerView.getVisibility() == View.VISIBLE) {
				// Because the footer is then not VISIBLE, the next refresh with extra income and
				// animation enabled animates it in again.
				footerView.setVisibility(View.INVISIBLE);
			}
		}

	}



}
