/*
 * Runs a gross-to-net salary calculator screen: a scrolling list of setting cards built from the
 * shared Input, and a header showing gross, deductions and net pay with an expandable detail panel
 * of individual taxes and contributions. onCreate must run first, because it loads the
 * health-insurer list from a CSV asset, loads and migrates the Input, finds every view and builds
 * the first cards; the other methods read those fields. Card handlers and setCardValue change the
 * Input and call Input.updateOutput with changeListener, while bindResults writes a new
 * CalculationOutput into the header, compares it with the previous one for change hints, and plays
 * the header entry animation once. onPause saves the Input and commits preferences.
 */
package de.quarebex.bruttonetto;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.Action;
import app.ui.CalcEntryAdapter;
import app.ui.CardGroup;
import app.ui.CardItem;
import app.ui.CardListAdapter;
import app.ui.Prefs;
import app.ui.QuestionListener;
import app.ui.SoftOvershootInterpolator;
import app.ui.ViewHelper;
import de.quarebex.bruttonetto.cross.CalculationMarker;
import de.quarebex.bruttonetto.cross.CalculationOutput;
import de.quarebex.bruttonetto.cross.Input;
import de.quarebex.bruttonetto.cross.ResultItem;
import de.quarebex.bruttonetto.cross.ResultMarker;
import de.quarebex.bruttonetto.cross.SettingKey;
import de.quarebex.bruttonetto.model.InputManager;
import display.CardValues;
import csv.KkLoader;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivityBase extends BaseSlidingActivity implements ResultMarker, QuestionListener {
	/**
	 * Calculation input shared by every card, handler and header method; it is null until onCreate
	 * loads it through InputManager, so nothing here may run before that.
	 */
	Input input;
    /**
     * Choices for the health-insurer selector; onCreate adds the manual-entry item first, before
     * the CSV rows are loaded, and applyKkDefaults matches the stored insurer name against each
     * entry's full text.
     */
    ArrayList<ResultItem> kkEntries = new ArrayList<>();
	/**
	 * Set when values were restored or kept, and consumed by the first bindResults call to hide
	 * the change hints.
	 */
	boolean keepValues = false;

	/**
	 * Header numbers written by bindResults: head1 is gross, head2 is deductions and head3 is net.
	 */
	private TextView	head1Number;
	private TextView	head2Number;
	private TextView	head3Number;

	/**
	 * Change hints for deductions and net; bindResults fills only one of them, depending on
	 * whether a Wunschnetto is set, and clears the other.
	 */
	private TextView 	head2Hint;
	private TextView 	head3Hint;

    /**
     * Detail panel rows in bindResults order: wage tax, soli, church tax, pension, unemployment,
     * health, care, bAV and net deductions, each with a number and a hint view.
     */
    private TextView moreHead1Number;
    private TextView moreHead1Hint;
    private TextView moreHead2Number;
    private TextView moreHead2Hint;
    private TextView moreHead3Number;
    private TextView moreHead3Hint;
    private TextView moreHead4Number;
    private TextView moreHead4Hint;
    private TextView moreHead5Number;
    private TextView moreHead5Hint;
    /**
     * Label of the fifth detail row, whose text bindResults switches with the Arbeitskammer flag.
     */
    private TextView moreHead5Label;
    private TextView moreHead6Number;
    private TextView moreHead6Hint;
    private TextView moreHead7Number;
    private TextView moreHead7Hint;
    private TextView moreHead8Number;
    private TextView moreHead8Hint;
    private TextView moreHead9Number;
    private TextView moreHead9Hint;

	/**
	 * Adapter holding the card groups; every rebuild replaces its sections with a fresh buildCards
	 * result before notifyDataSetChanged.
	 */
	protected CardListAdapter cardAdapter;
	protected ListView cardList;
	protected FrameLayout adContainer;
	/**
	 * Detail panel, its shadow and the header shadow; the open and close animations move moreView
	 * and moreShadow together with cardList.
	 */
	View moreView;
	View moreShadow;
	View headShadow;
    /**
     * Recreated on each showSelector call, so the selection state does not survive between
     * selector openings.
     */
    CalcEntryAdapter drawerAdapter;

	private View buttonView;
	View buttonOverlay;
	/**
	 * True while the detail panel is open; it is saved as a "true"/"false" string in
	 * onSaveInstanceState and read back in onCreate, and onBackPressed checks it to close the
	 * panel before leaving.
	 */
	protected boolean topViewExpanded;
	/**
	 * Guards the round button: openPane and onPanelOpened only start the scale-in while it is
	 * false, and closePane shrinks the button and clears it.
	 */
	boolean animating;

	boolean adSpaceReserved = false;

	private boolean firstLoad;

	private View logoView;
	private View headLine1;
	private View headView;
	private View headLine2;
	private View headLine3;
	private View headLine5;
	private View headLine6;

	private TextView head1;
    private TextView head5;
	private TextView head5Number;
	private TextView head6;
	private TextView head6Number;

	/**
	 * ActionDispatcher with id 8, created at the start of onCreate and passed to every
	 * Input.updateOutput call in this class.
	 */
	CalculationMarker changeListener;

	public MainActivityBase() {
	}

	/**
	 * Static form of refreshResult that takes the activity as a parameter: rebuilds all card views
	 * from the current Input, refreshes the list and recomputes the output.
	 */
	static void reloadCards(MainActivityBase base) {
		base.cardAdapter.setSections(base.buildCards());
		base.cardAdapter.notifyDataSetChanged();
		base.input.updateOutput(true, base.changeListener);
	}

	/**
	 * Opens the detail panel by sliding it down from fully above its frame while pushing the card
	 * list down by the same distance, keeping offset pixels of the panel hidden. Example:
	 * moreHeight 400 and offset 40 move the list from 0 to 360 and the panel and shadow from -400
	 * to -40, while the button overlay turns 180 degrees.
	 */
	static void animateMoreOpen(MainActivityBase base) {
		// opening the view
		base.moreView.measure(base.cardList.getWidth(), base.cardList.getHeight());
		int moreHeight = base.moreView.getMeasuredHeight();
		final int offset = base.getResources().getDimensionPixelSize(R.dimen.more_animation_offset);

		ObjectAnimator y1 = ObjectAnimator.ofFloat(base.cardList, "translationY", 0, moreHeight - offset);
		ObjectAnimator y2 = ObjectAnimator.ofFloat(base.moreView, "translationY", -1 * moreHeight, -1 * offset);
		ObjectAnimator y3 = ObjectAnimator.ofFloat(base.moreShadow, "translationY", -1 * moreHeight, -1 * offset);
		ObjectAnimator y4  = ObjectAnimator.ofFloat(base.buttonOverlay, "rotation", 0, 180);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(y1, y2, y3, y4);
		set.setInterpolator(new SoftOvershootInterpolator(0));
		// The listener receives the measured height and offset so it can act on the final
		// positions when the set ends.
		set.addListener(new PaddingAnimationListener(base, moreHeight, offset));
		set.setDuration(300).start();
	}

	@Override
	public final void onPanelSlide(View panel, float slideOffset) {}
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything gives an options menu with no items.
		return true;
	}

    /**
     * Empty hook called from onCreate after adContainer is found; being non-final, a subclass can
     * override it.
     */
    public void setupAdView() {
    }

	/**
	 * Every card is made through makeCard; the one exception relabels the salary card when the
	 * calculation is yearly. Example: with isJahresberechnung true, the "Monatsgehalt" card's
	 * first text view reads "Jahresgehalt", while its handler still uses the same
	 * ActionDispatcher.
	 */
	public final View addCard(String head, String text, Action action) {
		View card = makeCard(head, text, null, action);

		if ("Monatsgehalt".equals(head) && input.isJahresberechnung()) {
			TextView tv =(TextView)card.findViewById(R.id.card_text_1);
			tv.setText("Jahresgehalt");
		}
		
		return card;
	}

    protected final void showSelector(int checked, AdapterView.OnItemClickListener handler) {
        // The third argument is true only when the selected year is 2024.
        drawerAdapter = new CalcEntryAdapter(kkEntries, handler, input.getJahr() == 2024);
        drawerAdapter.setSelected(checked);
        getSelectionList().setAdapter(drawerAdapter);
        // The calculation layout is made INVISIBLE rather than GONE, so it keeps its size while
        // the selection list covers it.
        getSelectionLayout().setVisibility(View.VISIBLE);
        getCalcLayout().setVisibility(View.INVISIBLE);
    }

    /**
     * Copies the contribution rate of the stored insurer into the Input when its name matches an
     * entry's full text exactly. For the current year the entry's amount is used, otherwise its
     * total; for the manual entry these are the current-year and previous-year Zusatzbeitrag set
     * in onCreate. With no name, no match or a null amount, the rate stays unchanged.
     */
    protected final void applyKkDefaults() {
        if (input.getGesetzlicheKrankenversicherungName() != null) {
            // preselect kk variant
            String selectedKK = input.getGesetzlicheKrankenversicherungName();
            ResultItem selectedItem = null;
            for (ResultItem kkEntry : kkEntries) {
                if (selectedKK.equals(kkEntry.getFullText())) {
                    selectedItem = kkEntry;
                    break;
                }
            }
            if (selectedItem != null && selectedItem.getAmount() != null) {
                if (input.isCurrentJahr()) {
                    input.setGesetzlicheKrankenversicherungProzent(selectedItem.getAmount());
                }
                else {
                    input.setGesetzlicheKrankenversicherungProzent(selectedItem.getTotal());
                }
            }
        }
    }

	/**
	 * Shows the new value on the card made under cardName, the on/off mark of a toggle included.
	 */
	protected final void setCardValue(String cardName, String value) {
		// After the card is remade, the output is recomputed through changeListener so the header
		// reflects the new value.
		makeCard(cardName, value, null, null);
		input.updateOutput(true, changeListener);
	}

	@Override
	public final void onBackPressed() {
	    if (!isPaneOpen()) {
	        openPane();
	    } else if (topViewExpanded) {
        	animateMoreClose();
        } else {
        	super.onBackPressed();
        }
	}
	
    /**
     * Reverse of animateMoreOpen, using the panel's current laid-out height instead of measuring
     * it again; an accelerating curve is used instead of the overshoot, and PanelAnimationListener
     * with id 0 handles the end of the close.
     */
    final void animateMoreClose() {
	    // closing the view
        int moreHeight = moreView.getHeight();
        final int offset = getResources().getDimensionPixelSize(R.dimen.more_animation_offset);

        ObjectAnimator y1 = ObjectAnimator.ofFloat(cardList, "translationY", moreHeight - offset, 0);
        ObjectAnimator y2 = ObjectAnimator.ofFloat(moreView, "translationY", -1 * offset, -1 * moreHeight);
        ObjectAnimator y3 = ObjectAnimator.ofFloat(moreShadow, "translationY", -1 * offset, -1 * moreHeight);
        ObjectAnimator y4  = ObjectAnimator.ofFloat(buttonOverlay, "rotation", 180, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(y1, y2, y3, y4);
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new PanelAnimationListener(this, 0));
        set.setDuration(300).start();
    }

	@Override
	public final void refreshResult(boolean recalculate) {
        cardAdapter.setSections(buildCards());
        cardAdapter.notifyDataSetChanged();
		input.updateOutput(true, changeListener);
	}

    /**
     * Builds every card view on each call, including those later left out, then puts them into
     * groups by Input state and by the feature flags in Prefs. Groups whose optional cards are all
     * switched off are dropped, and the settings group is always last. Handlers are
     * ActionDispatcher ids 0 to 29 without 8, and ItemActionDispatcher ids 0 to 4 for the
     * remaining cards.
     */
    private ArrayList<CardGroup> buildCards(){
		ArrayList<CardGroup> cards = new ArrayList<>();

		Context context = getApplicationContext();

        CardGroup hourlyCard = new CardGroup();

        CardItem carCard = new CardItem();
        // A new CardValues is created for each text because it formats from the Input as it stands
        // at this moment.
        carCard.setCustomView(addCard("Firmenwagen", new CardValues(input, context).firmenwagenText(), new ActionDispatcher(this, 0)));

        CardItem bikeCard = new CardItem();
        bikeCard.setCustomView(addCard("Firmenrad", CardValues.formatAmount(input.getFirmenrad()), new ActionDispatcher(this, 1)));

        CardItem einmalItem = new CardItem();
        einmalItem.setCustomView(addCard("Einmalzahlungen", CardValues.formatAmount(input.getSonstigeBezuegeGesamtOhne12MonateOption()), new ActionDispatcher(this, 2)));

        CardItem zwoelfItem = new CardItem();
        zwoelfItem.setCustomView(addCard("Auf 12 Gehälter verteilen", new CardValues(input, context).verteilungText(), new ActionDispatcher(this, 3)));

        CardItem einstellungenItem = new CardItem();
        // "arrow" is passed as the value text for the card that leads to the further settings.
        einstellungenItem.setCustomView(addCard("Weitere Einstellungen", "arrow", new ActionDispatcher(this, 4)));

        CardItem gehaltItem = new CardItem();
        gehaltItem.setCustomView(addCard("Monatsgehalt", new CardValues(input, context).gehaltText(), new ActionDispatcher(this, 5)));

        CardItem vorteilItem = new CardItem();
        vorteilItem.setCustomView(addCard("Geldwerter Vorteil", new CardValues(input, context).geldwerterVorteilText(), new ActionDispatcher(this, 6)));

        CardItem bezuegeItem = new CardItem();
        bezuegeItem.setCustomView(addCard("Steuerfreie Bezüge", new CardValues(input, context).steuerfreieBezuegeText(), new ActionDispatcher(this, 7)));

        CardItem imnettoItem = new CardItem();
        // Handler ids 0 to 29 select the action; 8 is not used here because onCreate uses
        // ActionDispatcher(this, 8) as the change listener.
        imnettoItem.setCustomView(addCard("Im Brutto enthalten", CardValues.formatBoolean(input.isSteuerfreieBezuegeImBruttoEnthalten()), new ActionDispatcher(this, 9)));

        CardItem netoabzug = new CardItem();
        netoabzug.setCustomView(addCard("Nettoabzüge", new CardValues(input, context).nettoAbzuegeText(), new ActionDispatcher(this, 10)));

        CardItem bavItem = new CardItem();
        bavItem.setCustomView(addCard("Betriebliche Altersvorsorge", new CardValues(input, context).bavText(), new ActionDispatcher(this, 11)));

        CardItem freibetragItem = new CardItem();
        freibetragItem.setCustomView(addCard("Steuerfreibetrag", new CardValues(input, context).freibetragText(), new ActionDispatcher(this, 12)));

        CardItem krankenItem = new CardItem();
        krankenItem.setCustomView(addCard("Beitrag Krankenvers.", new CardValues(input, context).krankenversBeitragText(), new ActionDispatcher(this, 13)));

        CardItem pflegeItem = new CardItem();
        pflegeItem.setCustomView(addCard("Beitrag Pflegevers.", new CardValues(input, context).pflegeversBeitragText(), new ActionDispatcher(this, 14)));

        CardItem nettoItem = new CardItem();
        nettoItem.setCustomView(addCard("Wunschnetto", new CardValues(input, context).wunschnettoText(), new ActionDispatcher(this, 15)));

        CardItem partnerItem = new CardItem();
        partnerItem.setCustomView(addCard("mit Arbeitg. Zuschuss", new CardValues(input, context).arbeitgeberZuschussValue(), new ActionDispatcher(this, 16)));

        CardItem kirchenItem = new CardItem();
        kirchenItem.setCustomView(addCard("Kirchensteuer", new CardValues(input, context).kirchensteuerValue(), new ActionDispatcher(this, 17)));

        CardItem kinderItem = new CardItem();
        kinderItem.setCustomView(addCard("Kinder", new CardValues(input, context).kinderText(), new ActionDispatcher(this, 18)));

        CardItem kinderLosItem = new CardItem();
        kinderLosItem.setCustomView(addCard("Kinder unter 25", new CardValues(input, context).kinderUnter25Text(), new ActionDispatcher(this, 19)));

        CardItem aelterItem = new CardItem();
        aelterItem.setCustomView(addCard("Älter als 23 Jahre", new CardValues(input, context).aelterAls23Value(), new ActionDispatcher(this, 20)));

        CardItem knappschaftItem = new CardItem();
        // Label and text both come from the Input, so this card shows whichever insurance kind is
        // currently selected.
        knappschaftItem.setCustomView(addCard(input.getKrankenversicherungLabel(false), input.getKrankenversicherungText(), new ActionDispatcher(this, 21)));

        CardItem jahrItem = new CardItem();
        jahrItem.setCustomView(addCard("Jahr", input.getJahrText(), new ActionDispatcher(this, 22)));

        CardItem monatItem = new CardItem();
        monatItem.setCustomView(addCard("Monat", input.getMonatText(), new ActionDispatcher(this, 23)));

        CardItem gleitzoneItem = new CardItem();
        gleitzoneItem.setCustomView(addCard("Übergangsbereich beachten", new CardValues(input, context).uebergangsbereichText(), new ActionDispatcher(this, 24)));

        CardItem minijobItem = new CardItem();
        minijobItem.setCustomView(addCard("Mini-Job beachten", new CardValues(input, context).minijobText(), new ActionDispatcher(this, 25)));

        // The base rate is formatted once and shown inside the insurer card text.
        String kkBasPercent = input.getKankenversicherungBasisSatzFormatted();

        CardItem kkAuswahlItem = new CardItem();
        kkAuswahlItem.setCustomView(addCard("Krankenkasse", input.getKrankenkasseText(kkBasPercent, false), new ActionDispatcher(this, 26)));

        CardItem krankengeldItem = new CardItem();
        krankengeldItem.setCustomView(addCard("Mit Krankengeld", new CardValues(input, context).krankengeldText(), new ActionDispatcher(this, 27)));

        CardItem beihilfeItem = new CardItem();
        beihilfeItem.setCustomView(addCard("Pauschale Beihilfe", new CardValues(input, context).beihilfeText(), new ActionDispatcher(this, 28)));

        CardItem steuerklasseItem = new CardItem();
        steuerklasseItem.setCustomView(addCard("Steuerklasse", new CardValues(input, context).steuerklasseText(), new ActionDispatcher(this, 29)));

        CardItem bundeslandItem = new CardItem();
        bundeslandItem.setCustomView(addCard("Bundesland", new CardValues(input, context).bundeslandText(), new ItemActionDispatcher(this, 0)));

        CardItem berufItem = new CardItem();
        berufItem.setCustomView(addCard("Beschäftigungsart", new CardValues(input, context).beschaeftigungsartText(), new ItemActionDispatcher(this, 1)));

        CardItem kindFreibetragItem = new CardItem();
        kindFreibetragItem.setCustomView(addCard("Kinderfreibetrag", new CardValues(input, context).kinderfreibetragText(), new ItemActionDispatcher(this, 2)));

        CardItem vwlAGItem = new CardItem();
        vwlAGItem.setCustomView(addCard("VwL Arbeitgeber", CardValues.formatAmount(input.getVwlAG()), new ItemActionDispatcher(this, 3)));

        CardItem vwlItem = new CardItem();
        vwlItem.setCustomView(addCard("VwL Gesamt", CardValues.formatAmount(input.getVwlGesamt()), new ItemActionDispatcher(this, 4)));

        CardItem krankenkasseItem = new CardItem();
        // Fixed-rate insurer card with no action; it is used only for years before 2015, when no
        // insurer choice is offered.
        krankenkasseItem.setCustomView(addCard("Krankenkasse - fix", "14,6+0,9 %", null));
		
		hourlyCard.addCard(gehaltItem);
        hourlyCard.addCard(steuerklasseItem);
        hourlyCard.addCard(bundeslandItem);
        hourlyCard.addCard(kirchenItem);
		
		CardGroup kkGroup = new CardGroup();
        kkGroup.addCard(knappschaftItem);

        // Private insurance shows the health and care premium cards, plus the employer-subsidy
        // card except for Sonstiger or Beamter. Statutory insurance shows the fixed or selectable
        // insurer depending on the year, the sick-pay card for Sonstiger, and the older-than-23
        // card. Beamter also gets the Beihilfe card in either case.
        if (input.isPrivateKrankenversicherung()) {
            kkGroup.addCard(krankenItem);
			kkGroup.addCard(pflegeItem);
            if (!input.isSonstiger() && !input.isBeamter()) {
                kkGroup.addCard(partnerItem);
            }
        } else {
            if (input.getJahr() < 2015) {
                kkGroup.addCard(krankenkasseItem);
            } else {
                kkGroup.addCard(kkAuswahlItem);
            }
			if (input.isSonstiger()) {
				kkGroup.addCard(krankengeldItem);
			}
            kkGroup.addCard(aelterItem);
        }

        if (input.isBeamter()) {
            kkGroup.addCard(beihilfeItem);
        }

		CardGroup perGroup = new CardGroup();
        perGroup.addCard(berufItem);
        perGroup.addCard(jahrItem);

        // When the month card is hidden, the month is set to today's month; Calendar.MONTH counts
        // from 0, so March (2) becomes 3. This changes the Input as a side effect of building
        // cards.
        if (input.showMonthSelection()) {
		    perGroup.addCard(monatItem);
        } else {
            input.setMonat(Calendar.getInstance().get(Calendar.MONTH) + 1);
        }
        perGroup.addCard(kinderItem);

        // The under-25 and child allowance cards only appear once children are switched on.
        if (input.isKinder()) {
		    perGroup.addCard(kinderLosItem);
            perGroup.addCard(kindFreibetragItem);
        }

		CardGroup pflegeGroup = new CardGroup();
        pflegeGroup.addCard(nettoItem);

		CardGroup extraGroup = new CardGroup();
        extraGroup.addCard(einstellungenItem);

		CardGroup ausserOrdentlichGroup = new CardGroup();
		CardGroup weiterOrdentlichGroup = new CardGroup();

		// Each optional card appears only when its feature flag is on in Prefs; onActivityResult
		// zeroes the values of features that are switched off.
		if (Prefs.getBooleanPref(getApplicationContext(), "GELDWERTER_VORTEIL")) {
			weiterOrdentlichGroup.addCard(vorteilItem);
		}
		if (Prefs.getBooleanPref(getApplicationContext(), "FIRMENWAGEN")) {
            weiterOrdentlichGroup.addCard(carCard);
        }
		if (Prefs.getBooleanPref(getApplicationContext(), "FIRMENRAD")) {
            weiterOrdentlichGroup.addCard(bikeCard);
        }
		if (Prefs.getBooleanPref(getApplicationContext(), "NETTO_ABZUEGE")) {
			ausserOrdentlichGroup.addCard(netoabzug);
		}

		CardGroup einmalGroup = new CardGroup();

		if (Prefs.getBooleanPref(getApplicationContext(), "SONSTIGE_BEZUEGE")) {
			einmalGroup.addCard(einmalItem);
			// The spread-over-12-salaries card needs active one-off payments and is left out for
			// yearly calculations.
			if (isSonstigeBezuegeActive()) {
                if (!input.isJahresberechnung()) {
                    einmalGroup.addCard(zwoelfItem);
                }
			}
		}

		CardGroup deferGroup = new CardGroup();

        if (Prefs.getBooleanPref(getApplicationContext(), "BAV")) {
            deferGroup.addCard(bavItem);
        }
        if (Prefs.getBooleanPref(getApplicationContext(), "VWL")) {
            deferGroup.addCard(vwlItem);
            // The employer VwL card appears only once a total VwL amount above 0 is entered.
            if (input.getVwlGesamt().floatValue() > 0) {
                deferGroup.addCard(vwlAGItem);
            }
        }

        CardGroup minijobGroup = new CardGroup();

        if (Prefs.getBooleanPref(getApplicationContext(), "FREIBETRAG")) {
            minijobGroup.addCard(freibetragItem);
        }
        if (Prefs.getBooleanPref(getApplicationContext(), "GLEITZONE")) {
            minijobGroup.addCard(gleitzoneItem);
        }
		if (Prefs.getBooleanPref(getApplicationContext(), "MINI_JOB")) {
			minijobGroup.addCard(minijobItem);
		}

		CardGroup zweitJobGroup = new CardGroup();

		if (Prefs.getBooleanPref(getApplicationContext(), "STEUERFREIE_BEZUEGE")) {
            zweitJobGroup.addCard(bezuegeItem);
            // The included-in-gross toggle matters only when tax-free pay is above 0, so it is
            // hidden otherwise.
            if (input.getSteuerfreibeBezuege().floatValue() > 0) {
                zweitJobGroup.addCard(imnettoItem);
            }
		}

		// Personal, insurance and Wunschnetto groups are always added in this order; the optional
		// groups follow only when they hold at least one card.
		cards.add(hourlyCard); // personal

		
		cards.add(perGroup); // personal
		cards.add(kkGroup);
        cards.add(pflegeGroup);
        if (einmalGroup.getCards().size() > 0) {
            cards.add(einmalGroup);
        }
        if (zweitJobGroup.getCards().size() > 0) {
            cards.add(zweitJobGroup);
        }
		if (weiterOrdentlichGroup.getCards().size() > 0) {
			cards.add(weiterOrdentlichGroup);
		}
		if (deferGroup.getCards().size() > 0) {
		    cards.add(deferGroup);
        }
		if (ausserOrdentlichGroup.getCards().size() > 0) {
			cards.add(ausserOrdentlichGroup);
		}
        if (minijobGroup.getCards().size() > 0) {
            cards.add(minijobGroup);
        }

		// The settings group is marked before being added, and it always closes the list.
		extraGroup.markMoreShown();
		cards.add(extraGroup);

        return cards;
    }

	@Override
	public final void openPane() {
		super.openPane();
		if (buttonView != null && !animating && buttonView.getVisibility() == View.VISIBLE) {
			createButtonAnimator().start();
		}
	}

	@Override
	public final void onPanelOpened(View panel) {
		if (buttonView != null && !animating && buttonView.getVisibility() == View.VISIBLE) {
			createButtonAnimator().start();
		}
		super.onPanelOpened(panel);
	}

	@Override
	public final void closePane() {
		if (animating) {
			AnimatorSet set = new AnimatorSet();
			ObjectAnimator animX = ObjectAnimator.ofFloat(buttonView, "scaleX", 1, 0);
	        ObjectAnimator animY = ObjectAnimator.ofFloat(buttonView, "scaleY", 1, 0);
	        set.playTogether(animX, animY);
	        set.setInterpolator(new AccelerateInterpolator());
	        set.setDuration(200).start();
	        animating = false;
		}
		super.closePane();
	}

	/**
	 * Scales the round button from 0 to full size with a slight overshoot. The constant alpha
	 * animator sets alpha to 1 when the set starts, which undoes the setAlpha(0) that bindResults
	 * applies before the entry sequence; PanelAnimationListener with id 1 handles the end.
	 */
	AnimatorSet createButtonAnimator() {
		ObjectAnimator animX = ObjectAnimator.ofFloat(buttonView, "scaleX", 0, 1);
        ObjectAnimator animY = ObjectAnimator.ofFloat(buttonView, "scaleY", 0, 1);
        ObjectAnimator animA = ObjectAnimator.ofFloat(buttonView, "alpha", 1, 1);

		AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY, animA);
        set.addListener(new PanelAnimationListener(this, 1));
        set.setInterpolator(new SoftOvershootInterpolator(0));
        set.setDuration(200);
		return set;
	}

	@Override
	final protected Dialog onCreateDialog(int id) {
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("Lizenzüberprüfung fehlgeschlagen")
				.setMessage("Bitte kaufen Sie \"Bruno Pro\" im Google Play Store.").setPositiveButton("Kaufen", new ExitClickListener(this, 1))
				.setNegativeButton("Schließen", new ExitClickListener(this, 0)).setOnDismissListener(new ExitDismissListener(this))
				.setOnCancelListener(new ExitCancelListener(this)).setCancelable(false).setOnKeyListener(new ExitKeyListener(this)).create();
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	final protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			// back from other activity
			if (!Prefs.getBooleanPref(getApplicationContext(), "BAV")) {
				input.setBav(new BigDecimal("0.00"));
			}
			if (!Prefs.getBooleanPref(getApplicationContext(), "FIRMENWAGEN")) {
				input.setFirmenwagen(new BigDecimal("0.00"));
				input.setFirmenwagenEigenanteil(new BigDecimal("0.00"));
			}
			if (!Prefs.getBooleanPref(getApplicationContext(), "FIRMENRAD")) {
				input.setFirmenrad(new BigDecimal("0.00"));
			}
			if (!Prefs.getBooleanPref(getApplicationContext(), "GELDWERTER_VORTEIL")) {
				input.setGeldwerterVorteil(new BigDecimal("0.00"));
			}
			if (!Prefs.getBooleanPref(getApplicationContext(), "SONSTIGE_BEZUEGE")) {
				// Both one-off payments and additional salaries are reset, since either can make
				// isSonstigeBezuegeActive true.
				input.setEinmalzahlungen(new BigDecimal(0));
                input.setZusaetzlicheGehaelter(new BigDecimal(0));
			}
            if (!Prefs.getBooleanPref(getApplicationContext(), "VWL")) {
                input.setVwlGesamt(new BigDecimal("0.00"));
                input.setVwlAG(new BigDecimal("0.00"));
            }
            if (!Prefs.getBooleanPref(getApplicationContext(), "FREIBETRAG")) {
                input.setFreibetragMonat(new BigDecimal("0.00"));
            }
            if (!Prefs.getBooleanPref(getApplicationContext(), "GLEITZONE")) {
                input.restGleitzoneToDefaultValue();
            }
            if (!Prefs.getBooleanPref(getApplicationContext(), "MINI_JOB")) {
                input.restMinijobToDefaultValue();
            }
            if (!Prefs.getBooleanPref(getApplicationContext(), "STEUERFREIE_BEZUEGE")) {
                input.setSteuerfreibeBezuege(new BigDecimal("0.00"));
            }
            if (!Prefs.getBooleanPref(getApplicationContext(), "NETTO_ABZUEGE")) {
                input.setNettoAbzuege(new BigDecimal("0.00"));
            }
			// Posting to the list runs the follow-up after the current message, once the returning
			// activity has finished resuming this one.
			cardList.post(new StepRunnable(this, 0));
		} else if (requestCode == 200) {
			if (resultCode == Activity.RESULT_OK) {
				// A RESULT_OK with no firmenwagen_result clears both car values; both extras must
				// be plain decimal strings such as "350.00", and only the presence of
				// firmenwagen_result is checked.
				if (data != null && data.hasExtra("firmenwagen_result")) {
					// Reading data values one by one
					Bundle bundle = data.getExtras();
					String result = bundle.getString("firmenwagen_result");
					BigDecimal value = new BigDecimal(result);
					String result2 = bundle.getString("firmenwagen_eigen_result");
					BigDecimal eigenanteil = new BigDecimal(result2);

					input.setFirmenwagen(value);
					input.setFirmenwagenEigenanteil(eigenanteil);
				} else {
					input.setFirmenwagen(new BigDecimal("0.00"));
					input.setFirmenwagenEigenanteil(new BigDecimal("0.00"));
				}
				cardList.post(new StepRunnable(this, 1));
			}
		} else if (requestCode == 300 || requestCode == 400) {
			if (resultCode == Activity.RESULT_OK) {
				cardList.post(new StepRunnable(this, 2));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Prefs.INSTANCE.openEditor(getApplicationContext());
		changeListener = new ActionDispatcher(this, 8);

	   boolean restorePaned = false;
       if (savedInstanceState != null) {
		   // The expanded flag comes back as a string written by onSaveInstanceState, so only the
		   // exact text "true" reopens the panel.
		   String topVisible = savedInstanceState.getString("TOP_VIEW_EPANDED");
		   topViewExpanded = "true".equals(topVisible);
           restorePaned = true;
		}

		applyTheme();
		
		super.onCreate(savedInstanceState);

		// Phones are locked to portrait; on the widest tablets the navigation bar is drawn black
		// instead.
		if (! isSw600()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (isSw720())
            getWindow().setNavigationBarColor(Color.BLACK);

		setContentView(R.layout.activity_main);

		// The maximum insurer name length is kept as a string resource and parsed here; text that
		// is not a number throws NumberFormatException.
		int kkMaxLength = Integer.valueOf(getResources().getString(R.string.krankenkassse_maxchar));
		
	    // Manual-entry item placed first in the selector; its amount and total hold the
	    // current-year and previous-year Zusatzbeitrag that applyKkDefaults picks between.
	    ResultItem customKK = new ResultItem(kkMaxLength);
		customKK.setText("Manuelle Eingabe");
		customKK.setAmount(Input.zusatzbeitragCurrentYear());
		customKK.setTotal(Input.zusatzbeitragPreviousYear());
		customKK.setSuffix("Zusatzbeitrag Krankenkasse");
        customKK.setUnit(customKK.getSuffix());
        this.kkEntries.add(customKK);


		// The current list is tried first; if opening it fails in any way, the previous year's
		// file is opened and the callback is told that it is a fallback. If the fallback also
		// fails, the IOException is printed and the selector keeps only the manual entry.
		try {
			String fileName = "kk_2024.csv";
			KkLoader loader = KkLoader.builder().configure().build();

			InputStream is = null;
			try {
				is = getAssets().open(fileName);
			} catch (Exception e) {
				System.out.println("using last year kk - fallback");
			}

			boolean isFallback = false;
            if (is == null) {
            	fileName = "kk_2023.csv";
				is = getAssets().open(fileName);
				isFallback = true;
			}
			loader.load(is, new ParsedEntryCallback(this, kkMaxLength, isFallback));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Values are kept when restoring after a recreation or when saving the salary is switched
		// on; the flag also hides change hints on the first result.
		if (restorePaned || Prefs.getBooleanPref(getApplicationContext(), "GEHALT_SPEICHERN")) {
			keepValues = true;
		}

		input = (new InputManager()).loadInput(getApplicationContext(), keepValues);

        // enable touch vibration if not set yet
		String key = "TOUCH_VIBRATE";
		// Vibration is switched on only when the key is missing from the preferences file, so an
		// explicit off by the user is kept.
		if (!getApplicationContext().getSharedPreferences("bruno_preferences", Context.MODE_PRIVATE).contains(key)) {
			Prefs.INSTANCE.putSettingFlag(SettingKey.TOUCH_VIBRATE, true, getApplicationContext());
		}

        // reset dropdowns in new year
		String reset = "reset_" + Calendar.getInstance().get(Calendar.YEAR);
		if (input.getJahr() < 2023) {
			// migration from older years
            input.setJahr(2023);
			applyKkDefaults();
		}
		if (!Prefs.getBooleanPref(getApplicationContext(), reset)) {
            Prefs.INSTANCE.markTrue(getApplicationContext(), reset);
			input.setJahr(2024);
			applyKkDefaults();
		}

        // The month always starts at today's month, whatever was saved.
        input.setMonat(1 + Calendar.getInstance().get(Calendar.MONTH));

        // migration: keep children after update
        if (!Prefs.getBooleanPref(getApplicationContext(), "KINDER_RESET")) {
            Prefs.INSTANCE.putSettingFlag(SettingKey.KINDER_RESET, true, getApplicationContext());
            if (input.getKinderAnzahl() > 0) {
				input.setKinder(true);
			}
        }


        // The activity is registered as the Input's listener only after all migrations above, so
        // those setter calls reach no listener.
        input.setListener(this);

        adContainer = (FrameLayout) findViewById(R.id.adViewContainer);

		setupAdView();
		
		head1 = (TextView) findViewById(R.id.head_1);
		TextView head1Label = (TextView) findViewById(R.id.head_11);
		head1Number = (TextView) findViewById(R.id.head_1_number);
		TextView head2 = (TextView) findViewById(R.id.head_2);
		head2Number = (TextView) findViewById(R.id.head_2_number);
		TextView head3 = (TextView) findViewById(R.id.head_3);
		head3Number = (TextView) findViewById(R.id.head_3_number);
		head3Hint = (TextView) findViewById(R.id.head_3_hint);
		head5 = (TextView) findViewById(R.id.head_5);
		head5Number = (TextView) findViewById(R.id.head_5_number);
		head6 = (TextView) findViewById(R.id.head_6);
		head6Number = (TextView) findViewById(R.id.head_6_number);
		head2Hint = (TextView) findViewById(R.id.head_2_hint);

		ViewHelper.setRegularTypeface(head1);
		ViewHelper.setRegularTypeface(head1Label);
		ViewHelper.setRegularTypeface(head1Number);
		ViewHelper.setRegularTypeface(head2);
		ViewHelper.setRegularTypeface(head2Number);
		ViewHelper.setRegularTypeface(head5);
		ViewHelper.setRegularTypeface(head5Number);
		ViewHelper.setRegularTypeface(head6);
		ViewHelper.setRegularTypeface(head6Number);
		ViewHelper.setMediumTypeface(head3);
		ViewHelper.setMediumTypeface(head3Number);

        // Hint setup is applied to the main calculation layout here and to the detail panel
        // further down.
        applyHints(findViewById(R.id.calc_layout));

		// The rating question is shown while its stored state is 0 or higher; -1 means it has been
		// answered.
		boolean showQuestion = Prefs.getQuestion(getApplicationContext()) > -1;
		cardAdapter = new CardListAdapter(buildCards(), showQuestion, this, null);
		cardList =  (ListView)findViewById(R.id.double_gallery_left);  
		
		LayoutInflater layoutInflater = getLayoutInflater();
		View listHeader = layoutInflater.inflate(R.layout.list_header, null);
		// Header and footer are added before setAdapter.
		cardList.addHeaderView(listHeader);
		
		View listFooter = layoutInflater.inflate(R.layout.list_footer, null);
		cardList.addFooterView(listFooter);

		cardList.setAdapter(cardAdapter);

        // The ad container is removed for the pro version; otherwise a layout listener reads its
        // height once it has been laid out.
        if (isProVersion()) {
            adContainer.setVisibility(View.GONE);
        } else {
            // get initial height for calculation
            ViewTreeObserver observer = adContainer.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new AdLayoutListener(this));
        }

        initViews();
		
		moreHead1Number = (TextView) findViewById(R.id.more_head_1_number);
		moreHead1Hint = (TextView) findViewById(R.id.more_head_1_hint);

		moreHead2Number = (TextView) findViewById(R.id.more_head_2_number);
		moreHead2Hint = (TextView) findViewById(R.id.more_head_2_hint);
		
		moreHead3Number = (TextView) findViewById(R.id.more_head_3_number);
		moreHead3Hint = (TextView) findViewById(R.id.more_head_3_hint);

        moreHead4Number = (TextView) findViewById(R.id.more_head_4_number);
        moreHead4Hint = (TextView) findViewById(R.id.more_head_4_hint);

		moreHead5Number = (TextView) findViewById(R.id.more_head_5_number);
		moreHead5Hint = (TextView) findViewById(R.id.more_head_5_hint);
		moreHead5Label = (TextView) findViewById(R.id.more_head_5);

		moreHead6Number = (TextView) findViewById(R.id.more_head_6_number);
        moreHead6Hint = (TextView) findViewById(R.id.more_head_6_hint);

        moreHead7Number = (TextView) findViewById(R.id.more_head_7_number);
        moreHead7Hint = (TextView) findViewById(R.id.more_head_7_hint);

        moreHead8Number = (TextView) findViewById(R.id.more_head_8_number);
        moreHead8Hint = (TextView) findViewById(R.id.more_head_8_hint);

        moreHead9Number = (TextView) findViewById(R.id.more_head_9_number);
        moreHead9Hint = (TextView) findViewById(R.id.more_head_9_hint);
		
		moreView = findViewById(R.id.head_more);
		moreShadow = findViewById(R.id.head_more_shadow);
		headShadow = findViewById(R.id.head_shadow);

        applyHints(moreView);

		buttonView = findViewById(R.id.head_button);
		buttonOverlay = findViewById(R.id.head_button_overlay);
		logoView = findViewById(R.id.head_logo);
		headView = findViewById(R.id.head);
		
		// The header stays hidden until bindResults receives the first output that is meant to be
		// shown.
		headView.setVisibility(View.INVISIBLE);

		headLine1 = findViewById(R.id.head_line_1);
		headLine2 = findViewById(R.id.head_line_2);
		headLine3 = findViewById(R.id.head_line_3);
		
		headLine5 = findViewById(R.id.head_line_5);
		headLine6 = findViewById(R.id.head_line_6);
		
		
		firstLoad = true;

		View touchBackground = findViewById(R.id.head_button_click);
		touchBackground.setOnClickListener(new ToggleClickListener(this, 0));
		
		// Positive stored amounts are passed through their setters again with the same value.
		if (input.getWunschnetto().floatValue() > 0.00f) {
			input.setWunschnetto(input.getWunschnetto());
		}

		if (input.getGehalt().floatValue() > 0) {
			input.setGehalt(input.getGehalt());
		}

		updateHeadHeight(false);
		
		View headerClick = findViewById(R.id.calc_header);
		headerClick.setOnClickListener(new ToggleClickListener(this, 1));
		
		// Reopens the detail panel after a rotation 50 ms later, except on tablets in landscape; a
		// restored instance also runs step 4 after 150 ms.
		if (topViewExpanded && !isSw600Land()) {
            // expand on rotation
            new Handler().postDelayed(new StepRunnable(this, 3), 50);
        }
        if (restorePaned) {
            new Handler().postDelayed(new StepRunnable(this, 4), 150);
        }
        // color for tablets landscape
        if (isSw600Land() && ! isSw720()) {
            View frame = findViewById(R.id.more_head_frame);
            ((View)frame.getParent()).setBackgroundColor(getResources().getColor(R.color.header_color));
        }
        // The last step waits 50 ms, or only 10 ms on the largest tablets or after a restore.
        int delay = 50;
        if (isSw720() || restorePaned)
            delay = 10;
        new Handler().postDelayed(new StepRunnable(this, 5), delay);
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        // Screen height in dp: pixels divided by density, so 1920 px at density 3.0 gives 640.
        float screenHeight = (metrics.heightPixels / metrics.density);

        System.out.println("dpHeight " + screenHeight);
	}
	
	/**
	 * Values are displayed from output, and previous serves as the comparison for change hints.
	 */
	public final void bindResults(CalculationOutput output, CalculationOutput previous) {
		// Value of the last argument passed to formatAmountWithDiff for most rows; true shows no
		// change hint.
		boolean hideChanges = false;

		updateHeadHeight(true);

		// Change hints are hidden on first load and once after kept values.
		if (firstLoad || keepValues) {
		    hideChanges = true;
        }
        keepValues = false;

        // Switching between monthly and yearly makes the difference meaningless, so hints are
        // hidden and the gross label changes.
        if (previous.isJahresberechnung() != output.isJahresberechnung()) {
            hideChanges = true;
            head1.setText(input.isJahresberechnung() ? "Brutto pro Jahr" : "Brutto pro Monat");
        }

        // The fifth detail label changes with the Arbeitskammer flag.
        if (output.isArbeitskammer()) {
            moreHead5Label.setText("Arbeitsl+Kammer");
        } else {
            moreHead5Label.setText("Arbeitslosenvers.");
        }

        ArrayList<View> activeViews = new ArrayList<>();
        Number netto = output.getNetto();
        Number abgaben = output.getAbgaben();
        Number brutto = output.getBrutto();
        Number lohnsteuer = output.getLohnsteuer();
        Number prevNetto = previous.getNetto();
        Number prevAbgaben = previous.getAbgaben();
        Number prevLohnsteuer = previous.getLohnsteuer();

        TextView nettoHint = null;
        TextView abgabenHint = null;

        // With a Wunschnetto, the gross is derived and the deductions change is hinted; without
        // one, the net change is hinted.
        if (input.getWunschnetto().floatValue() > 0.00) {
            abgabenHint = head2Hint;
            head3Hint.setText("");
        } else {
            nettoHint = head3Hint;
            head2Hint.setText("");
        }

        addIfNotNull(formatAmountWithDiff(head3Number,
                netto, nettoHint, prevNetto, true, true, hideChanges), activeViews);

        addIfNotNull(formatAmountWithDiff(head2Number,
                abgaben, abgabenHint, prevAbgaben, false, true, hideChanges), activeViews);

        // Gross has no hint view and no previous value, so no difference is shown for it.
        addIfNotNull(formatAmountWithDiff(head1Number,
                brutto, null, null, true, true, hideChanges), activeViews);

        addIfNotNull(formatAmountWithDiff(moreHead1Number,
                lohnsteuer, moreHead1Hint, prevLohnsteuer, false, false, hideChanges), activeViews);




        Number soli = output.getSoli();
        Number prevSoli = previous.getSoli();

        addIfNotNull(formatAmountWithDiff(moreHead2Number,
                soli, moreHead2Hint, prevSoli, false, false, hideChanges), activeViews);


        Number kirchensteuer = output.getKirchensteuer();
        Number prevKirchensteuer = previous.getKirchensteuer();

        addIfNotNull(formatAmountWithDiff(moreHead3Number,
                kirchensteuer, moreHead3Hint, prevKirchensteuer, false, false, hideChanges), activeViews);


        Number rentenversicherung = output.getRentenversicherung();
        Number prevRentenversicherung = previous.getRentenversicherung();

        addIfNotNull(formatAmountWithDiff(moreHead4Number,
                rentenversicherung, moreHead4Hint, prevRentenversicherung, false, false, hideChanges), activeViews);


        Number arbeitslosenversicherung = output.getArbeitslosenversicherung();
        Number prevArbeitslosenversicherung = previous.getArbeitslosenversicherung();

        addIfNotNull(formatAmountWithDiff(moreHead5Number,
                arbeitslosenversicherung, moreHead5Hint, prevArbeitslosenversicherung, false, false, hideChanges), activeViews);


        Number krankenversicherung = output.getKrankenversicherung();
        Number prevKrankenversicherung = previous.getKrankenversicherung();

        addIfNotNull(formatAmountWithDiff(moreHead6Number,
                krankenversicherung, moreHead6Hint, prevKrankenversicherung, false, false, hideChanges), activeViews);


        Number pflegeversicherung = output.getPflegeversicherung();
        Number prevPflegeversicherung = previous.getPflegeversicherung();

        addIfNotNull(formatAmountWithDiff(moreHead7Number,
                pflegeversicherung, moreHead7Hint, prevPflegeversicherung, false, false, hideChanges), activeViews);


        Number sonstigeBezuege = output.getSonstigeBezuege();
        Number prevSonstigeBezuege = previous.getSonstigeBezuege();

        // The tax-free and one-off header lines never show a difference and have no hint.
        addIfNotNull(formatAmountWithDiff(head5Number,
                sonstigeBezuege, null, prevSonstigeBezuege, false, false, true), activeViews);


        Number steuerfreieBezuege = output.getSteuerfreieBezuege();
        Number prevSteuerfreieBezuege = previous.getSteuerfreieBezuege();

        addIfNotNull(formatAmountWithDiff(head6Number,
                steuerfreieBezuege, null, prevSteuerfreieBezuege, false, false, true), activeViews);


        Number bav = output.getBav();
        Number prevBav = previous.getBav();

        // The bAV and net-deduction detail lines are shown only when the amount is above 0,
        // otherwise removed from layout.
        if (output.getBav().floatValue() > 0) {
            findViewById(R.id.more_head_line_8).setVisibility(View.VISIBLE);
            addIfNotNull(formatAmountWithDiff(moreHead8Number,
                    bav, moreHead8Hint, prevBav, false, false, hideChanges), activeViews);
        } else {
            findViewById(R.id.more_head_line_8).setVisibility(View.GONE);
        }

        Number nettoAbzuege = output.getNettoAbzuege();
        Number prevNettoAbzuege = previous.getNettoAbzuege();

        if (output.getNettoAbzuege().floatValue() > 0) {
            findViewById(R.id.more_head_line_9).setVisibility(View.VISIBLE);
            addIfNotNull(formatAmountWithDiff(moreHead9Number,
                    nettoAbzuege, moreHead9Hint, prevNettoAbzuege, false, false, hideChanges), activeViews);
        } else {
            findViewById(R.id.more_head_line_9).setVisibility(View.GONE);
        }

        // Both head hints are always put into the list given to scheduleHideChanges, whichever one
        // was filled.
        activeViews.add(head2Hint);
        activeViews.add(head3Hint);

        // Hints are scheduled for hiding only after the first load, starting from the current
        // time.
        if (!firstLoad) {
            long now = System.currentTimeMillis();
            scheduleHideChanges(activeViews, now);
        }

        // The entry animation runs once: the first output with isShowOutput clears firstLoad and
        // shows the header.
        if (output.isShowOutput() && firstLoad) {
            firstLoad = false;
            headView.setVisibility(View.VISIBLE);
            View land = findViewById(R.id.head_more_land);
            float delayStepVelocity = 1.3f;
            if (land != null) {
                land.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.INVISIBLE);
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(logoView, "alpha",1, 0);

                ObjectAnimator alpha1 = ObjectAnimator.ofFloat(headView, "alpha",0, 1);
                ObjectAnimator alpha2 = ObjectAnimator.ofFloat(land, "alpha",0, 1);
                set.setInterpolator(new SoftOvershootInterpolator(1));
                set.playTogether(alpha, alpha1, alpha2);

                set.setDuration(300).start();

                if (headLine5.getVisibility() == View.INVISIBLE) {
                    headLine5.setVisibility(View.VISIBLE);
                }

                if (headLine6.getVisibility() == View.INVISIBLE) {
                    headLine6.setVisibility(View.VISIBLE);
                }

                return;
            }

            float delay = 0;

            ArrayList<Animator> all = new ArrayList<>();

            int head3offset;
	        int height = getHeadHeight();
            int delayStep = 150;
            ObjectAnimator translateY;
	        ObjectAnimator alpha1;

            // fewer visible lines shorten the delay steps
            if (headLine5.getVisibility() == View.INVISIBLE) {
                delayStep -= 10;
                delayStepVelocity -= 0.1f;
            }

            if (headLine6.getVisibility() == View.INVISIBLE) {
                delayStep -= 10;
                delayStepVelocity -= 0.1f;
            }

            // line 3
	        head3offset = height * -1;
            // Each line is set to alpha 0 so it stays hidden during its start delay; its constant
            // alpha animator sets it back to 1 when its set starts.
            headLine3.setAlpha(0);
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new SoftOvershootInterpolator(1));
            translateY = ObjectAnimator.ofFloat(headLine3, "translationY", head3offset, 0);
            alpha1 = ObjectAnimator.ofFloat(headLine3, "alpha",1, 1);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(logoView, "alpha",1, 0);
            ObjectAnimator scaleX =  ObjectAnimator.ofFloat(logoView, "scaleX",1, 0);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(logoView, "scaleY",1, 0);
            set.playTogether(translateY, alpha1, alpha, scaleX, scaleY);
            set.setDuration(300);
            all.add(set);

            // fade in sequence
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setAlpha(0);
            AnimatorSet inSet = createButtonAnimator();
            inSet.setDuration(300);
            inSet.setInterpolator(new DecelerateInterpolator());
            inSet.setStartDelay(200);
            all.add(inSet);

            // line 2
            delay += delayStepVelocity;
            headLine2.setAlpha(0);
            AnimatorSet line2set = new AnimatorSet();
            line2set.setInterpolator(new SoftOvershootInterpolator(1));
            ObjectAnimator translateY2 = ObjectAnimator.ofFloat(headLine2, "translationY", head3offset, 0);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(headLine2, "alpha", 1, 1);
            line2set.playTogether(translateY2, alpha2);
            line2set.setStartDelay((long) delay * delayStep);
            line2set.setDuration(300);
            all.add(line2set);

            // lines 5 and 6
            if (headLine5.getVisibility() == View.INVISIBLE) {
                delay += delayStepVelocity;
                headLine5.setVisibility(View.VISIBLE);
                headLine5.setAlpha(0);
                AnimatorSet line5set = new AnimatorSet();
                ObjectAnimator translateY5 = ObjectAnimator.ofFloat(headLine5, "translationY", head3offset, 0);
                ObjectAnimator alpha5 = ObjectAnimator.ofFloat(headLine5, "alpha", 1, 1);
                line5set.playTogether(translateY5, alpha5);
                line5set.setInterpolator(new SoftOvershootInterpolator(1));
                line5set.setStartDelay((long) delay * delayStep);
                line5set.setDuration(300);
                all.add(line5set);
            }

            if (headLine6.getVisibility() == View.INVISIBLE) {
                delay += delayStepVelocity;
                headLine6.setVisibility(View.VISIBLE);
                headLine6.setAlpha(0);
                AnimatorSet line6set = new AnimatorSet();
                ObjectAnimator translateY6 = ObjectAnimator.ofFloat(headLine6, "translationY", head3offset, 0);
                ObjectAnimator alpha6 = ObjectAnimator.ofFloat(headLine6, "alpha", 1, 1);
                line6set.playTogether(translateY6, alpha6);
                line6set.setInterpolator(new SoftOvershootInterpolator(1));
                line6set.setStartDelay((long) delay * delayStep);
                line6set.setDuration(300);
                all.add(line6set);
            }

            // line 1
            delay += delayStepVelocity;
            headLine1.setAlpha(0);
            AnimatorSet line1set = new AnimatorSet();
            translateY = ObjectAnimator.ofFloat(headLine1, "translationY", head3offset, 0);
            alpha1 = ObjectAnimator.ofFloat(headLine1, "alpha",1, 1);
            line1set.playTogether(translateY, alpha1);
            line1set.setInterpolator(new SoftOvershootInterpolator(1));
            line1set.setStartDelay((long)(delay*delayStep * 0.8));
            line1set.setDuration(300);
            all.add(line1set);

            AnimatorSet sec = new AnimatorSet();
            // All sets start at once, and each set's own start delay produces the order.
            sec.playTogether(all);
            sec.start();
        }
	}

	/**
	 * Question state 0 moves to state 2 and redraws the question; any other state closes the
	 * question for good.
	 */
	public final void onRateLater() {
		if (Prefs.getQuestion(getApplicationContext()) ==  0) {
			// question later click
            Prefs.INSTANCE.putQuestion(this.getApplicationContext(), 2);
            cardAdapter.notifyDataSetChanged();
		} else {
            hideQuestion();
		}
	}

	/**
	 * State -1 stops the question from showing again, and the sections are rebuilt without it.
	 */
	private void hideQuestion() {
		// rate or feed click
		Prefs.INSTANCE.putQuestion(getApplicationContext(), -1);
		cardAdapter.setShowQuestion(false);
		cardAdapter.setSections(buildCards());
		cardAdapter.notifyDataSetChanged();
	}

	/**
	 * Question state 0 moves to state 1; state 1 opens the store page of this package, and any
	 * other state opens an e-mail chooser for feedback. Both then close the question.
	 */
	public final void onRateOrFeedback() {
		if (Prefs.getQuestion(getApplicationContext()) ==  0) {
			// question later click
            Prefs.INSTANCE.putQuestion(this.getApplicationContext(), 1);
            cardAdapter.notifyDataSetChanged();
		} else {
			if (Prefs.getQuestion(getApplicationContext()) ==  1) {
				// android rate click
				String appPackageName = getPackageName();
				try {
				    // If no app handles the store scheme, the same page is opened as a web address
				    // instead.
				    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
				    startActivity(intent);
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			} else {
				// klick feedback
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bruno Verbesserungen Android");
				emailIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(emailIntent, "E-Mail senden"));
			}
			hideQuestion();
		}
	}

	@Override
	protected final void onPause() {
        super.onPause();
		(new InputManager()).saveInput(this.input, getApplicationContext());
        Prefs.INSTANCE.commit();
	}

	@Override
	protected void onResume()
	{

		super.onResume();

		// Only on phones: usage is counted, and the question is shown when that count moves its
		// state from -1 to 0 or higher; already visible or still hidden states change nothing.
		if (! isSw600()) {
			Prefs prefs = Prefs.INSTANCE;
			int beforeResume = Prefs.getQuestion(getApplicationContext()) > -1 ? 1 : 0;
			prefs.countUsage(getApplicationContext());
			int afterResume = Prefs.getQuestion(getApplicationContext()) > -1 ? 1 : 0;
			if (afterResume != beforeResume && afterResume != 0) {
				// question scheduled after resume
				cardAdapter.setShowQuestion(true);
				cardAdapter.setSections(buildCards());
				cardAdapter.notifyDataSetChanged();
			}
		}
	}

    @Override
    final protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written as a string because onCreate reads it back with getString and compares it to
        // "true".
        savedInstanceState.putString("TOP_VIEW_EPANDED", "" + topViewExpanded);
    }


	/**
	 * One-off payments count as active when their calculation is on and either the total is above
	 * 0 or there are more than 12 salaries; 13 salaries with no one-off amount is active.
	 */
	private boolean isSonstigeBezuegeActive() {
        return input.isSonstigeBezuegeBerechnen() && (input.getSonstigeBezuegeGesamt().floatValue() > 0.0f || input.getZusaetzlicheGehaelter().floatValue() > 12);
    }

    private void updateHeadHeight(Boolean animated) {
    	View headView = findViewById(R.id.head);
	    int height = getHeadHeight();

        if (!animated) {
            ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
            layoutParams.height = height;
            headView.setLayoutParams(layoutParams);
        } else {
            ValueAnimator anim = ValueAnimator.ofInt(headView.getMeasuredHeight(), height);
            anim.addUpdateListener(new HeightAnimationListener(headView));
            anim.setDuration(300);
            anim.start();
        }

		boolean steuerFrei = false;

		// The tax-free line is needed only when tax-free pay is above 0 and is not already part of
		// the gross.
		if (input.getSteuerfreibeBezuege().floatValue() > 0f) {
			if (!input.isSteuerfreieBezuegeImBruttoEnthalten()) {
				steuerFrei = true;
			}
		}

        if (!steuerFrei) {
			headLine6.setVisibility(View.GONE);
		} else {
			if (firstLoad) {
				headLine6.setVisibility(View.INVISIBLE);
			} else {
				headLine6.setVisibility(View.VISIBLE);
			}
		}

	    if (!isSonstigeBezuegeActive()) {
		    headLine5.setVisibility(View.GONE);
	    } else {
		     if (firstLoad) {
			    headLine5.setVisibility(View.INVISIBLE);
		     } else {
			    headLine5.setVisibility(View.VISIBLE);
		     }
	   }
    }

    /**
     * Hook returning no extra top offset; a subclass can override it.
     */
    protected int getExtraTopOffset() {
	    return 0;
    }

    /**
     * The base head height grows by one line height for active one-off payments and by one more
     * for tax-free pay outside the gross. Example: a base of 120 px and a line of 30 px give 150
     * for one extra line and 180 for both; dimensions are truncated to whole pixels.
     */
    private int getHeadHeight() {
	    boolean steuerFrei1 = isSonstigeBezuegeActive();
	    boolean steuerFrei2 = false;

	    int height = (int)getResources().getDimension(R.dimen.head_height);

	    if (steuerFrei1) {
		    height += (int)getResources().getDimension(R.dimen.head_line_height);
	    }

	    if (input.getSteuerfreibeBezuege().floatValue() > 0f && !input.isSteuerfreieBezuegeImBruttoEnthalten()) {
		    steuerFrei2 = true;
	    }

	    if (steuerFrei2) {
		    height += (int)getResources().getDimension(R.dimen.head_line_height);
	    }
		return height;
    }

}
