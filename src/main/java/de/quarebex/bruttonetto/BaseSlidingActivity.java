/*
 * Base for screens built on a sliding pane that hides or reveals a panel holding either a
 * selection list or an amount calculator. initViews must run after the content view is set. It
 * wires the list, AmountInput and pane, then opens the pane. showSelectionList and showInputDialog
 * swap which layout is visible. Closing the pane or cross-fading reveals the calculator, and
 * inputDialogShown records that it is up. Opening the pane, or a call to scheduleHideChanges,
 * posts a DelayedUpdateRunnable with mode 0 or 1. formatAmountWithDiff writes an amount in German
 * currency format and a coloured signed difference for subclasses' refreshResult.
 */
package de.quarebex.bruttonetto;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.AmountCallback;
import app.ui.BaseHost;
import app.ui.EaseInterpolator;
import app.ui.Prefs;
import app.ui.ViewHelper;
import app.ui.SelectionAdapter;

import de.quarebex.bruttonetto.cross.TaxConstants;
import de.quarebex.bruttonetto.view.MySlidingPaneLayout;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseSlidingActivity extends BaseActivity implements MySlidingPaneLayout.PanelSlideListener, BaseHost {
  /**
   * Set by showInputDialog and cleared by reopenPane.
   */
  boolean inputDialogShown;
  AmountInput calcController;
  View calcLayout;
  View selectionLayout;
  private ListView selectionList;
  private MySlidingPaneLayout slidingPane;
  private TextView selectionHeaderText;
  /**
   * Views handed to scheduleHideChanges for the delayed runnable; left unchanged when the
   * preference skips scheduling.
   */
  List pendingItems;
  long hideDeadline;
  /**
   * Rebuilds the screen's results; animate lets the subclass animate views that change visibility.
   */
  public abstract void refreshResult(boolean animate);

  public static void addIfNotNull(TextView v, ArrayList target) {
    if (v != null) target.add(v);
  }

  public final void reopenPane() {
    this.inputDialogShown = false;
    openPane();
  }

  public void closePane() {
    this.slidingPane.closePane();
  }

  public final View getCalcLayout() {
    return this.calcLayout;
  }

  public final ListView getSelectionList() {
    return this.selectionList;
  }

  public final View getSelectionLayout() {
    return this.selectionLayout;
  }

  public final boolean isPaneOpen() {
    // Null until initViews has run, so this is safe to call earlier and reports closed.
    if (this.slidingPane == null) {
      return false;
    }
    return this.slidingPane.isOpen();
  }

  public void openPane() {
    this.slidingPane.openPane();
  }

  public final void scheduleHideChanges(ArrayList list, long startTime) {
    if (Prefs.getBooleanPref(getApplicationContext(), "SKIP_HIDE_CHANGES")) {
      return;
    }
    // The deadline sits 100 ms before the 7 s delay measured from startTime. For example,
    // startTime 1000 gives 7900, while the runnable is posted 7000 ms after this call.
    this.hideDeadline = startTime + 7000L - 100L;
    this.pendingItems = list;
    new Handler().postDelayed(new DelayedUpdateRunnable(this, 1), 7000L);
  }

  /**
   * amount and prevAmount must be BigDecimal because of the casts. The difference is amount minus
   * prevAmount, reversed when prevAmount is negative, and is formatted without its last two
   * characters (the space and euro sign). For example, 1200.50 against 1000.00 gives "+200,50". A
   * positive difference is red, or green when inverted, and the light shades are used for
   * lightColors or on sw600 landscape. Returns diffView only when its text is shown, otherwise
   * null.
   */
  public final TextView formatAmountWithDiff(TextView amountView, Number amount, TextView diffView, Number prevAmount, boolean inverted, boolean lightColors, boolean hideDiffText) {
    NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.GERMANY);
    amountView.setText(nf.format(amount).replaceAll("\\.", TaxConstants.groupingSeparator));
    if (diffView != null) {
      String diffStr = "";
      // equals compares scale too, so 1.0 against 1.00 reaches here, but the zero check below
      // keeps the text empty.
      if (prevAmount != null && !amount.equals(prevAmount)) {
        BigDecimal diff = ((BigDecimal) amount).subtract((BigDecimal) prevAmount);
        if (prevAmount.floatValue() < 0.0f) {
          diff = ((BigDecimal) prevAmount).subtract((BigDecimal) amount);
        }
        if (diff.floatValue() != 0.0f) {
          diffStr = NumberFormat.getCurrencyInstance(Locale.GERMANY).format(diff);
          String diffStr2 = diffStr.replaceAll("\\.", TaxConstants.groupingSeparator);
          diffStr = diffStr2.substring(0, diffStr2.length() - 2);
          if (diff.floatValue() > 0.0f) {
            diffStr = "+" + diffStr;
          }
        }
      }
      if (!hideDiffText) {
        diffView.setText(diffStr);
        // An empty or negative text counts as not positive and gets the other colour.
        boolean diffPositive = diffView.getText().toString().startsWith("+");
        int green = getResources().getColor(R.color.text_green);
        int red = getResources().getColor(R.color.text_red);
        if (!lightColors) {
          if (isSw600Land()) {
            green = getResources().getColor(R.color.text_green_light);
            red = getResources().getColor(R.color.text_red_light);
          }
        } else {
          green = getResources().getColor(R.color.text_green_light);
          red = getResources().getColor(R.color.text_red_light);
        }
        if (diffPositive) {
          if (inverted) {
            diffView.setTextColor(green);
          } else {
            diffView.setTextColor(red);
          }
        } else if (inverted) {
          diffView.setTextColor(red);
        } else {
          diffView.setTextColor(green);
        }
        return diffView;
      }
      diffView.setText("");
    }
    return null;
  }

  protected final void initViews() {
    this.calcLayout = findViewById(R.id.calc_layout);
    this.selectionLayout = findViewById(R.id.selection_list_layout);
    this.selectionList = (ListView) findViewById(R.id.selection_list);
    // The header and footer are added before any adapter is set; showSelectionList sets the
    // adapter later.
    this.selectionList.addHeaderView(getLayoutInflater().inflate(R.layout.selection_list_header, null));
    this.selectionList.addFooterView(getLayoutInflater().inflate(R.layout.list_footer, null));
    this.selectionHeaderText = (TextView) findViewById(R.id.selection_list_header_text);
    ViewHelper.setRegularTypeface(this.selectionHeaderText);
    // With short strings the first calculator number moves to the top edge.
    if (isShortStrings()) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.calcLayout.findViewById(R.id.calc_number_1).getLayoutParams();
      params.topMargin = 0;
      this.calcLayout.findViewById(R.id.calc_number_1).setLayoutParams(params);
    }
    this.calcController = new AmountInput(this.calcLayout, this);
    this.slidingPane = (MySlidingPaneLayout) findViewById(R.id.sliding_pane);
    this.slidingPane.setSliderFadeColor(Color.TRANSPARENT);
    this.slidingPane.setPanelSlideListener(this);
    openPane();
  }

  protected final void showInputDialog(int inputType, AmountCallback callback, String title, BigDecimal value, BigDecimal max) {
    // When the pane is open, closing it reveals the calculator directly. Otherwise the selection list
    // cross-fades into the calculator over 400 ms.
    if (this.slidingPane.isOpen()) {
      this.selectionLayout.setVisibility(View.INVISIBLE);
      this.calcLayout.setVisibility(View.VISIBLE);
      closePane();
    } else {
      this.selectionLayout.setVisibility(View.VISIBLE);
      this.calcLayout.setVisibility(View.VISIBLE);
      AnimatorSet set = new AnimatorSet();
      ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.selectionLayout, "alpha", 1.0f, 0.0f);
      ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.calcLayout, "alpha", 0.0f, 1.0f);
      set.playTogether(fadeOut, fadeIn);
      set.setInterpolator(new EaseInterpolator());
      set.addListener(new FadeInAnimatorListener(this, 0));
      // 800 / 2 gives a 400 ms cross-fade.
      set.setDuration(800 / 2).start();
    }
    // Configured in both branches, after the layout switch has been started.
    this.calcController.configure(inputType, callback, title, value, max);
    this.inputDialogShown = true;
  }

  protected final void showSelectionList(int listId, int subLabelsId, String headerText, int currentValue, AdapterView.OnItemClickListener listener) {
    String[] list = getResources().getStringArray(listId);
    String[] subLabels = null;
    // -1 means the list has no sub-labels.
    if (subLabelsId != -1) {
      subLabels = getResources().getStringArray(subLabelsId);
    }
    this.selectionHeaderText.setText(headerText);
    SelectionAdapter ad = new SelectionAdapter(list, subLabels, listener);
    ad.setSelected(currentValue);
    this.selectionList.setAdapter(ad);
    this.selectionLayout.setVisibility(View.VISIBLE);
    this.calcLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onBackPressed() {
    // Back leaves the activity only when the pane is open or missing; with the pane closed it
    // reopens it instead.
    if (this.slidingPane == null || this.slidingPane.isOpen()) {
      super.onBackPressed();
      overridePendingTransition(R.anim.activity_open_enter, R.anim.slide_down);
    } else {
      openPane();
    }
  }

  @Override
  public void onPanelSlide(View panel, float slideOffset) {
  }

  @Override
  public final void onPanelClosed(View panel) {
  }

  @Override
  public void onPanelOpened(View panel) {
    // Posts the mode-0 update 150 ms after the pane finishes opening.
    new Handler().postDelayed(new DelayedUpdateRunnable(this, 0), 150);
  }
}
