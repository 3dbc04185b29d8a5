package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * Constants read by the salary calculation. Subclasses assign the fields in their constructors and
 * supply the getters that depend on the count or on Input.
 */
public abstract class SalaryTaxParams {
    /**
     * These defaults stay in effect for any field a subclass does not assign; fixedAmountI alone
     * starts non-zero.
     */
    public BigDecimal bandLimitA = new BigDecimal("0.00");
    public BigDecimal bandLimitB = new BigDecimal("0.00");
    public BigDecimal bandLimitC = new BigDecimal("0.00");
    public BigDecimal allowanceD = new BigDecimal("0.00");
    public BigDecimal specialAmountE = new BigDecimal("0.00");
    public BigDecimal allowanceF = new BigDecimal("0.00");
    public BigDecimal multiplierG = new BigDecimal("0.00");
    public BigDecimal limitH = new BigDecimal("0.00");
    public BigDecimal fixedAmountI = new BigDecimal("325.00");
    public BigDecimal specialLimitJ = new BigDecimal("0.00");
    public BigDecimal rateK = new BigDecimal("0.00");
    public BigDecimal rateL = new BigDecimal("0.00");
    public BigDecimal amountM = new BigDecimal("0.00");
    public BigDecimal rateN = new BigDecimal("0.000");
    public BigDecimal rateO = new BigDecimal("0.000");
    public BigDecimal rateP = new BigDecimal("0.000");
    public BigDecimal rateQ = new BigDecimal("0.000");
    public BigDecimal rateR = new BigDecimal("0.00");
    public BigDecimal amountS = new BigDecimal("0.0");
    public BigDecimal rateT = new BigDecimal("0.0");
    public BigDecimal rateU = new BigDecimal("0.00");
    public BigDecimal ceilingV = new BigDecimal("0.00");
    public BigDecimal ceilingW = new BigDecimal("0.00");
    public BigDecimal amountX = new BigDecimal("0.00");
    public HashMap ratesByAge = new HashMap();

    /**
     * divide has no MathContext, so bandLimitB / 12 must terminate or ArithmeticException is
     * thrown. Example: 84600 / 12 = 7050, times 0.08 gives 564.00.
     */
    public final BigDecimal getMonthlyBandShare() {    // 8 % of the monthly share of bandLimitB
        return (this.bandLimitB.divide(new BigDecimal(12)).multiply(new BigDecimal(0.08))).setScale(2, RoundingMode.HALF_DOWN);
    }

    public abstract BigDecimal getSpecialAmount(final Integer kids);
    public abstract BigDecimal getFlatAmountO(final Input inp);
    public abstract BigDecimal getRateQ(final Input inp);
    public abstract BigDecimal getRateN(final Input inp);
    public abstract BigDecimal getRateR(final Input inp);
    public abstract BigDecimal getSpecialLimit(final Integer kids);
}
