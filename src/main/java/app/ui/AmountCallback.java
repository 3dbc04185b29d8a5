package app.ui;

import java.math.BigDecimal;

/**
 * Receives an amount, either alone or together with the yearly flag.
 */
public interface AmountCallback {
    public void onAmount(BigDecimal value);
    public void onAmountWithFlag(BigDecimal value, boolean yearly);
}
