package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * {@link SalaryTaxParams} values for the variant passed to the constructor.
 */
public final class SalaryTaxParamsVariant extends SalaryTaxParams {
    /**
     * Selects the constant set in the constructor and the overrides in the getters below, which
     * branch on it.
     */
    public final int variant;

    /**
     * Any variant other than 1, 2 or 3 takes the default set. Only the default assigns allowanceD;
     * variants 1 to 3 keep the 0.00 from SalaryTaxParams.
     */
    public SalaryTaxParamsVariant(final int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                bandLimitA = new BigDecimal("58050");
                bandLimitB = new BigDecimal("84600");
                bandLimitC = new BigDecimal("81000");

                specialAmountE = new BigDecimal("520");
                allowanceF = new BigDecimal("13");
                multiplierG = new BigDecimal("2");
                limitH = new BigDecimal("15");
                fixedAmountI = new BigDecimal("325.00");
                specialLimitJ = new BigDecimal("1600");
                rateK = new BigDecimal("14.6");
                rateL = new BigDecimal("1.3");
                amountM = new BigDecimal("14");
                rateN = new BigDecimal("1.525");
                rateO = new BigDecimal("1.525");
                rateP = new BigDecimal("2.025");
                rateQ = new BigDecimal("1.025");
                rateR = new BigDecimal("0.35");
                amountS = new BigDecimal("18.6");
                rateT = new BigDecimal("2.4");
                rateU = new BigDecimal("0.15");
                ceilingV = new BigDecimal("103800");
                ceilingW = new BigDecimal("100200");
                amountX = new BigDecimal("3.6");
                break;
            case 2:
                bandLimitA = new BigDecimal("59850");
                bandLimitB = new BigDecimal("87600");
                bandLimitC = new BigDecimal("85200");

                specialAmountE = new BigDecimal("520");
                allowanceF = new BigDecimal("13");
                multiplierG = new BigDecimal("2");
                limitH = new BigDecimal("15");
                fixedAmountI = new BigDecimal("325.00");
                specialLimitJ = new BigDecimal("2000");
                rateK = new BigDecimal("14.6");
                rateL = new BigDecimal("1.6");
                amountM = new BigDecimal("14");
                rateN = new BigDecimal("1.7");
                rateO = new BigDecimal("1.7");
                rateP = new BigDecimal("2.2");
                rateQ = new BigDecimal("1.20");
                rateR = new BigDecimal("0.6");
                amountS = new BigDecimal("18.6");
                rateT = new BigDecimal("2.6");
                rateU = new BigDecimal("0.14");
                ceilingV = new BigDecimal("107400");
                ceilingW = new BigDecimal("104400");
                amountX = new BigDecimal("3.6");
                break;
            case 3:
                bandLimitA = new BigDecimal("62100");
                bandLimitB = new BigDecimal("90600");
                bandLimitC = new BigDecimal("89400");

                specialAmountE = new BigDecimal("538");
                allowanceF = new BigDecimal("13");
                multiplierG = new BigDecimal("2");
                limitH = new BigDecimal("15");
                fixedAmountI = new BigDecimal("325.00");
                specialLimitJ = new BigDecimal("2000");
                rateK = new BigDecimal("14.6");
                rateL = new BigDecimal("1.7");
                amountM = new BigDecimal("14");
                rateN = new BigDecimal("1.7");
                rateO = new BigDecimal("1.7");
                rateP = new BigDecimal("2.2");
                rateQ = new BigDecimal("1.20");
                rateR = new BigDecimal("0.6");
                amountS = new BigDecimal("18.6");
                rateT = new BigDecimal("2.6");
                rateU = new BigDecimal("0.14");
                ceilingV = new BigDecimal("111600");
                ceilingW = new BigDecimal("110400");
                amountX = new BigDecimal("3.6");
                break;
            default:
                bandLimitA = new BigDecimal("58050");
                bandLimitB = new BigDecimal("85200");
                bandLimitC = new BigDecimal("80400");
                allowanceD = new BigDecimal("2100");

                specialAmountE = new BigDecimal("450");
                allowanceF = new BigDecimal("13");
                multiplierG = new BigDecimal("2");
                limitH = new BigDecimal("15");
                fixedAmountI = new BigDecimal("325.00");
                specialLimitJ = new BigDecimal("1300");
                rateK = new BigDecimal("14.6");
                rateL = new BigDecimal("1.3");
                amountM = new BigDecimal("14");
                rateN = new BigDecimal("1.525");
                rateO = new BigDecimal("1.525");
                rateP = new BigDecimal("2.025");
                rateQ = new BigDecimal("1.025");
                rateR = new BigDecimal("0.25");
                amountS = new BigDecimal("18.6");
                rateT = new BigDecimal("2.4");
                rateU = new BigDecimal("0.15");
                ceilingV = new BigDecimal("104400");
                ceilingW = new BigDecimal("99000");
                amountX = new BigDecimal("3.6");
                break;
        }

        // Filled the same way for every variant. Absent keys (0, 1, 7, 10 to 12, 17 and above)
        // make get return null, so callers must handle a missing entry.
        ratesByAge = new HashMap();
        BigDecimal half = new BigDecimal("3.5");
        BigDecimal full = new BigDecimal("3");

        ratesByAge.put(2, full);
        ratesByAge.put(3, full);
        ratesByAge.put(4, full);
        ratesByAge.put(5, half);
        ratesByAge.put(6, full);

        ratesByAge.put(8, full);
        ratesByAge.put(9, half);

        ratesByAge.put(13, half);
        ratesByAge.put(14, half);
        ratesByAge.put(15, full);
        ratesByAge.put(16, half);
    }

    /**
     * Variant 1 alone returns 450 for 1 to 9 kids. A count of 0 or 10 and more, and every other
     * variant, gets specialAmountE (520 in variant 1). Only variant 1 unboxes the count, so only
     * there does null throw NullPointerException.
     */
    @Override
    public final BigDecimal getSpecialAmount(final Integer kinderAnzahl) {
        switch (variant) {
            case 1: {
                if (kinderAnzahl > 0 && kinderAnzahl < 10) {
                    return new BigDecimal("450");
                }
                break;
            }
        }
        return specialAmountE;
    }

    /**
     * Same rule as getSpecialAmount: variant 1 with 1 to 9 kids gets 1300 instead of specialLimitJ
     * (1600), and a null count throws only in variant 1.
     */
    @Override
    public final BigDecimal getSpecialLimit(final Integer kinderAnzahl) {
        switch (variant) {
            case 1: {
                if (kinderAnzahl > 0 && kinderAnzahl < 10) {
                    return new BigDecimal("1300");
                }
                break;
            }
        }
        return specialLimitJ;
    }

    /**
     * In variant 2, months below 7 of a non-annual calculation get 1.525, the value held by
     * variant 1 and the default. Month 7 onward, or any annual calculation, gets rateO (1.7).
     */
    @Override
    public final BigDecimal getFlatAmountO(final Input input) {
        switch (variant) {
            case 2: {
                if (input.getMonat() < 7 && input.isJahresberechnung() == false) {
                    return new BigDecimal("1.525");
                }
                break;
            }
        }
        return rateO;
    }

    /**
     * Variant 2 splits as in getFlatAmountO: 1.025 before month 7 when not annual, otherwise rateQ
     * (1.20).
     */
    @Override
    public final BigDecimal getRateQ(final Input input) {
        switch (variant) {
            case 2: {
                if (input.getMonat() < 7 && input.isJahresberechnung() == false) {
                    return new BigDecimal("1.025");
                }
                break;
            }
        }
        return rateQ;
    }

    /**
     * Variant 2 split: 1.525 before month 7 when not annual, otherwise rateN (1.7).
     */
    @Override
    public final BigDecimal getRateN(final Input input) {
        switch (variant) {
            case 2: {
                if (input.getMonat() < 7 && input.isJahresberechnung() == false) {
                    return new BigDecimal("1.525");
                }
                break;
            }
        }
        return rateN;
    }

    /**
     * Variant 2 split: 0.35 before month 7 when not annual, matching variant 1 rather than the
     * default 0.25; otherwise rateR (0.6).
     */
    @Override
    public final BigDecimal getRateR(final Input input) {
        switch (variant) {
            case 2: {
                if (input.getMonat() < 7 && input.isJahresberechnung() == false) {
                    return new BigDecimal("0.35");
                }
                break;
            }
        }
        return rateR;
    }
}
