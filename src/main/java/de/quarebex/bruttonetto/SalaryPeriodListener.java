/*
 * Converts the keypad amount when the month/year switch of AmountInput changes. The shown figure
 * is multiplied or divided by 12, or replaced by a stored figure, and then written back into the
 * keypad strings. The input type is set to 4 or 3 to match.
 */
package de.quarebex.bruttonetto;

import android.widget.RadioGroup;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class SalaryPeriodListener implements RadioGroup.OnCheckedChangeListener {
    final AmountInput owner;

    SalaryPeriodListener(AmountInput owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        AmountInput input = this.owner;
        StringBuilder builder = new StringBuilder();
        String integerPart = input.integerPart;
        if(integerPart == null || integerPart.length() == 0) {
            integerPart = "0";
        }

        builder.append(integerPart);
        builder.append(".");
        builder.append(input.fractionPart);
        // setScale(2) has no rounding mode and would throw if a nonzero third fraction digit
        // needed rounding; types 3 and 4 accept only two.
        BigDecimal current = (new BigDecimal(builder.toString())).setScale(2);
        BigDecimal converted;
        // Each field stores the figure shown before the switch: year 100.00 to month gives 8.33,
        // and switching back to year restores 100.00 instead of 99.96.
        if(checkedId == R.id.gehalt_switch_jahr) {
            input.yearlyAmount = current;
            converted = input.monthlyAmount != null ? input.monthlyAmount : current.multiply(new BigDecimal(12));
            input.inputType = 4;
        } else {
            input.monthlyAmount = current;
            converted = input.yearlyAmount != null ? input.yearlyAmount : current.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
            input.inputType = 3;
        }

        input.updateSwitchTypefaces();
        String text = converted.toString();
        input.integerPart = text.substring(0, text.indexOf("."));
        input.fractionPart = text.substring(text.indexOf(".") + 1, text.length());
        // converted always has two decimals, so "00" means a whole number, which is shown without
        // a comma.
        if(input.fractionPart.equals("00")) {
            input.fractionPart = "";
            input.decimalMode = false;
        } else {
            input.decimalMode = true;
        }

        input.updateDisplay();
    }
}
