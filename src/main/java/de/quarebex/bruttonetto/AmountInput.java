/*
 * Holds the state of an on-screen amount keypad and turns it into a BigDecimal for an
 * AmountCallback. configure loads a preset value and an input type. KeypadClickListener then edits
 * the shared fields integerPart, fractionPart, decimalMode and replaceOnInput, and
 * SalaryPeriodListener converts between monthly and yearly for types 3 and 4. updateDisplay
 * renders the fields after each change. submit parses the two parts, caps the amount at maxValue,
 * hands it to the callback and reopens the host's pane; it needs configure to have run first,
 * since it calls the listener set there.
 */
package de.quarebex.bruttonetto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.AmountCallback;
import app.ui.BaseHost;
import app.ui.TypefaceProvider;

import de.quarebex.bruttonetto.cross.TaxConstants;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public final class AmountInput {
    private BaseHost host;
    /**
     * monthlyAmount and yearlyAmount hold figures for SalaryPeriodListener, so that switching the
     * period back restores an earlier figure; configure and every key press reset both to null.
     */
    BigDecimal monthlyAmount;
    private RadioGroup switchGroup;
    BigDecimal yearlyAmount;

    /**
     * True right after configure, so the first digit key replaces the preset value instead of
     * appending to it.
     */
    boolean replaceOnInput;
    /**
     * Selects the unit, the fraction limit and the period switch: 1 and 5 percent, 3 and 4 euro
     * with the month/year switch (4 preset to year), 6 km, 7 days, 8 salaries, and any other value
     * euro.
     */
    int inputType;

    private BigDecimal maxValue;
    private AmountCallback listener;

    /**
     * Digits typed after the comma, without the separator; it may be empty.
     */
    String fractionPart;
    private View rootView;
    /**
     * When true, the display shows a comma and digit keys go to fractionPart.
     */
    boolean decimalMode;
    String integerPart;
    private TextView label;
    private TextView valueText;

    /**
     * Fraction digits allowed: 3 for types 1 and 5, otherwise 2.
     */
    public final int maxDigits() {
        return this.inputType != 1 && this.inputType != 5 ? 2 : 3;
    }

    /**
     * With force true even a zero amount is submitted; with false a zero is dropped, yet the pane
     * is reopened either way.
     */
    public final void submit(boolean force) {
        String integerPart = this.integerPart;
        if(integerPart == null || integerPart.length() == 0) {
            integerPart = "0";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(integerPart);
        builder.append(".");
        builder.append(this.fractionPart);
        String text = builder.toString();
        // Example: integerPart 1500 with an empty fractionPart gives "1500.", which BigDecimal
        // parses as 1500.
        if(force || (new BigDecimal(text)).floatValue() != 0.0F) {
            String value = text;
            if(text.equals(".")) {
                value = "0";
            }

            // A positive maxValue caps the amount: with maxValue 1000 and input 1200, the callback
            // receives 1000.
            if(this.maxValue != null && this.maxValue.floatValue() > 0.0F && (new BigDecimal(value)).floatValue() > this.maxValue.floatValue()) {
                // A visible switch means type 3 or 4, so the callback also learns whether the year
                // button is checked.
                if(this.switchGroup.getVisibility() == View.VISIBLE) {
                    AmountCallback callback = this.listener;
                    BigDecimal max = this.maxValue;
                    boolean yearly;
                    if(this.switchGroup.getCheckedRadioButtonId() == R.id.gehalt_switch_jahr) {
                        yearly = true;
                    } else {
                        yearly = false;
                    }

                    callback.onAmountWithFlag(max, yearly);
                } else {
                    this.listener.onAmount(this.maxValue);
                }
            } else if(this.switchGroup.getVisibility() == View.VISIBLE) {
                AmountCallback callback = this.listener;
                BigDecimal amount = new BigDecimal(value);
                boolean yearly;
                if(this.switchGroup.getCheckedRadioButtonId() == R.id.gehalt_switch_jahr) {
                    yearly = true;
                } else {
                    yearly = false;
                }

                callback.onAmountWithFlag(amount, yearly);
            } else {
                this.listener.onAmount(new BigDecimal(value));
            }
        }

        ((BaseSlidingActivity)this.host).reopenPane();
    }

    /**
     * value must be non-null; a null or non-positive max means no cap.
     */
    protected final void configure(int type, AmountCallback callback, String title, BigDecimal value, BigDecimal max) {
        this.maxValue = max;
        this.replaceOnInput = true;
        this.inputType = type;
        this.listener = callback;
        this.monthlyAmount = null;
        this.yearlyAmount = null;
        // Types 3 and 4 show the month/year switch, and type 4 preselects the year.
        if(type != 3 && type != 4) {
            this.switchGroup.setVisibility(View.GONE);
        } else {
            this.switchGroup.setVisibility(View.VISIBLE);
            // The listener of an earlier entry is detached and attached again after setChecked,
            // so the programmatic check does not trigger a conversion.
            this.switchGroup.setOnCheckedChangeListener(null);
            if(type == 4) {
                ((RadioButton)this.switchGroup.findViewById(R.id.gehalt_switch_jahr)).setChecked(true);
            } else {
                ((RadioButton)this.switchGroup.findViewById(R.id.gehalt_switch_monat)).setChecked(true);
            }

            this.updateSwitchTypefaces();
            this.switchGroup.setOnCheckedChangeListener(new SalaryPeriodListener(this));
        }

        // The preset is split through its float text: 1234.5 gives "1234.5", so integer part 1234
        // and fraction 5. 2000 gives "2000.0"; its lone 0 is dropped and decimal mode is left
        // unless the type is 1.
        String text = "" + value.floatValue();
        this.integerPart = text.substring(0, text.indexOf("."));
        this.fractionPart = text.substring(text.indexOf(".") + 1, text.length());
        this.decimalMode = true;
        if(this.fractionPart.equals("0")) {
            this.fractionPart = "";
            if(this.inputType != 1) {
                this.decimalMode = false;
            }
        }

        this.label.setText(title);
        this.updateDisplay();
        // Types 6 and 7 (km and days) blank and disable the comma key, so they take whole numbers
        // only.
        if(this.inputType == 6 || this.inputType == 7) {
            ((TextView)this.rootView.findViewById(R.id.calc_comma)).setText("");
            ((TextView)this.rootView.findViewById(R.id.calc_comma)).setEnabled(false);
        } else {
            ((TextView)this.rootView.findViewById(R.id.calc_comma)).setText(",");
            ((TextView)this.rootView.findViewById(R.id.calc_comma)).setEnabled(true);
        }
    }

    /**
     * Formats integerPart with German grouping, adds the comma and the fraction in decimal mode,
     * and appends the unit; integerPart 1234567 with fraction 5 becomes 1.234.567,5 before the
     * separator swap.
     */
    public final void updateDisplay() {
        String text = "0";
        // An empty integer part shows as 0; Integer.valueOf fits the up to 7 integer digits the
        // keypad accepts.
        if(this.integerPart.length() > 0) {
            text = NumberFormat.getIntegerInstance(Locale.GERMANY).format(Integer.valueOf(this.integerPart));
        }

        if(this.decimalMode) {
            StringBuilder builder = new StringBuilder();
            builder.append(text);
            builder.append(",");
            builder.append(this.fractionPart);
            text = builder.toString();
        }
        String unit;
        if(this.inputType != 1 && this.inputType != 5) {
            if(this.inputType == 6) {
                unit = " km";
            } else if(this.inputType == 7) {
                unit = " Tage";
            } else if(this.inputType == 8) {
                unit = " Gehälter";
            } else {
                unit = " €";
            }
        } else {
            unit = " %";
        }

        TextView view = this.valueText;
        StringBuilder builder = new StringBuilder();
        // Every "." from the grouping above is replaced by TaxConstants.groupingSeparator.
        builder.append(text.replaceAll("\\.", TaxConstants.groupingSeparator));
        builder.append(unit);
        view.setText(builder.toString());
    }

    /**
     * An entry left without OK needs no reset here: configure presets the period switch, and
     * detaches the old listener, for every new entry.
     */
    final void setActive(boolean active) {
    }

    /**
     * Only type 1 keeps decimal mode through AC, DEL and the first replacing digit.
     */
    static boolean allowsDecimal(AmountInput input) {
        return input.inputType == 1;
    }

    /**
     * Types 6 and 7 ignore the comma key.
     */
    static boolean isIntegerUnit(AmountInput input) {
        return input.inputType == 6 || input.inputType == 7;
    }

    public AmountInput(View view, BaseSlidingActivity activity) {
        this.monthlyAmount = null;
        this.yearlyAmount = null;
        this.integerPart = "";
        this.fractionPart = "";
        // Listeners are attached before the fields below are set; they read those fields only when
        // a key is pressed.
        this.attachClickListeners(view);
        this.rootView = view;
        this.switchGroup = (RadioGroup)view.findViewById(R.id.gehalt_switch);
        this.label = (TextView)view.findViewById(R.id.calc_text_1);
        this.valueText = (TextView)view.findViewById(R.id.calc_number_1);
        this.host = activity;
    }

    // Registers the keypad listener on every plain button below the given view
    private void attachClickListeners(View view) {
        // Each call makes a new listener, recursive calls included, so each button gets its own
        // instance. RadioButton is a Button subclass and is skipped, so the month/year switch does
        // not act as a key.
        KeypadClickListener listener = new KeypadClickListener(this);
        if(view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            for(int i = 0; i < group.getChildCount(); ++i) {
                this.attachClickListeners(group.getChildAt(i));
            }
        } else if(view instanceof Button && !(view instanceof RadioButton)) {
            ((Button)view).setOnClickListener(listener);
        }
    }

    /**
     * The checked period gets the medium typeface: type 4 marks the year, and any other type marks
     * the month.
     */
    final void updateSwitchTypefaces() {
        if(this.inputType == 4) {
            ((RadioButton)this.rootView.findViewById(R.id.gehalt_switch_monat)).setTypeface(TypefaceProvider.getInstance(this.rootView.getContext().getAssets()).getRegular());
            ((RadioButton)this.rootView.findViewById(R.id.gehalt_switch_jahr)).setTypeface(TypefaceProvider.getInstance(this.rootView.getContext().getAssets()).getMedium());
        } else {
            ((RadioButton)this.rootView.findViewById(R.id.gehalt_switch_monat)).setTypeface(TypefaceProvider.getInstance(this.rootView.getContext().getAssets()).getMedium());
            ((RadioButton)this.rootView.findViewById(R.id.gehalt_switch_jahr)).setTypeface(TypefaceProvider.getInstance(this.rootView.getContext().getAssets()).getRegular());
        }
    }
}
