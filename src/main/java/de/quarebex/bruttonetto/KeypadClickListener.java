/*
 * Handles keypad presses for AmountInput (kind 0) and a pro-version store link for MainActivity
 * (any other kind). On the keypad it acts on the button label: AC clears, DEL removes the last
 * digit, the comma enters decimal mode, OK submits, and any other label is appended as a digit.
 * The display is redrawn after every press.
 */
package de.quarebex.bruttonetto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

import app.ui.Prefs;

final class KeypadClickListener implements View.OnClickListener {
    public int kind;
    final Object target;

    public KeypadClickListener(AmountInput input) {
        this(input, 0);
    }

    public KeypadClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch(kind) {
            case 0: {
                Button button = (Button)view;
                String key = button.getText().toString();
                AmountInput input = (AmountInput)target;
                // Any key drops the stored month/year figures, so after an edit
                // SalaryPeriodListener converts the new figure instead of restoring an old one.
                input.yearlyAmount = null;
                input.monthlyAmount = null;
                if(key.equals("AC")) {
                    // Type 1 keeps decimal mode; all other types go back to whole-number entry.
                    if(!AmountInput.allowsDecimal(input)) {
                        input.decimalMode = false;
                    }

                    input.fractionPart = "";
                    input.integerPart = "";
                    input.replaceOnInput = false;
                } else if(key.equals("DEL")) {
                    input.replaceOnInput = false;
                    // Records whether this press removed a fraction digit, so decimal mode ends
                    // only on a press that finds the fraction already empty.
                    boolean removedFraction = false;
                    if(input.decimalMode) {
                        if(input.fractionPart.length() > 0) {
                            input.fractionPart = input.fractionPart.substring(0, input.fractionPart.length() - 1);
                            removedFraction = true;
                        }
                    } else if(input.integerPart.length() > 0) {
                        input.integerPart = input.integerPart.substring(0, input.integerPart.length() - 1);
                    }

                    // Trace for "12,5": one DEL gives "12,", the next leaves decimal mode and
                    // shows 12, and a third gives 1.
                    if(input.fractionPart.length() == 0 && !removedFraction && !AmountInput.allowsDecimal(input)) {
                        input.decimalMode = false;
                    }
                } else if(key.equals(",")) {
                    input.replaceOnInput = false;
                    // km and days stay whole numbers.
                    if(!AmountInput.isIntegerUnit(input)) {
                        input.decimalMode = true;
                    }
                } else if(key.equals("OK")) {
                    // force true submits even a zero amount.
                    input.submit(true);
                } else {
                    // The first digit after opening replaces the preset value
                    if(input.replaceOnInput) {
                        // Clearing the preset follows the same type 1 rule as AC.
                        if(!AmountInput.allowsDecimal(input)) {
                            input.decimalMode = false;
                        }

                        input.fractionPart = "";
                        input.integerPart = "";
                        input.replaceOnInput = false;
                    }

                    if(input.decimalMode) {
                        // Digits beyond maxDigits, or beyond 7 integer digits, are ignored without
                        // notice.
                        if(input.fractionPart.length() < input.maxDigits()) {
                            input.fractionPart = input.fractionPart + key;
                        }
                    } else if(input.integerPart.length() < 7) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(input.integerPart);
                        builder.append(key);
                        input.integerPart = builder.toString();
                    }

                    input.replaceOnInput = false;
                }

                // FLAG_IGNORE_GLOBAL_SETTING makes the feedback follow the app preference even
                // when system haptics are off.
                if(Prefs.getBooleanPref(button.getContext(), "TOUCH_VIBRATE")) {
                    button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }

                input.updateDisplay();
                break;
            }
            default: {
                MainActivity activity = (MainActivity)target;
                // The link targets the package name with ".pro" appended. The market URI needs a
                // store app to handle it; without one, the https page is opened instead.
                String packageName = activity.getPackageName();
                StringBuilder builder = new StringBuilder();
                builder.append(packageName);
                builder.append(".pro");
                packageName = builder.toString();

                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    return;
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            }
        }

    }
}
