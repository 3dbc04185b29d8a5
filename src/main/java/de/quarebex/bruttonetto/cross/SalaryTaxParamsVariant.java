/*
 * Fills the SalaryTaxParams fields from one of four fixed value sets chosen by an int variant,
 * then answers the abstract getters, mostly by returning those fields. The constructor's switch
 * assigns the rates and ceilings, and afterwards every instance gets the same church-tax cap
 * table. Variant 1 overrides the minijob and Übergangsbereich limits for months 1 to 9, and
 * variant 2 overrides the four care rates before month 7 for non-annual input; every other
 * combination falls through to the stored field. The fields stay public and mutable, so changing
 * one after construction changes what the getters return.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * {@link SalaryTaxParams} values for the variant passed to the constructor.
 */
public final class SalaryTaxParamsVariant extends SalaryTaxParams {
    /**
     * Kept after construction because each getter switches on it again to choose a month-dependent
     * override; only variants 1 and 2 have such overrides.
     */
    public final int variant;

    /**
     * Any variant other than 1, 2 or 3 takes the default set. Only the default assigns
     * entlastungsbetrag; variants 1 to 3 keep the 0.00 from SalaryTaxParams.
     */
    public SalaryTaxParamsVariant(final int variant) {
        this.variant = variant;
        // The pension ceiling chosen here drives getBavLimit: variant 2 gives 87600 / 12 = 7300,
        // times 0.08 = 584.00; variant 3 gives 90600 / 12 = 7550, times 0.08 = 604.00; the default
        // gives 85200 / 12 = 7100, times 0.08 = 568.00.
        switch (variant) {
            case 1:
                healthCareCeiling = new BigDecimal("58050");
                pensionCeilingWest = new BigDecimal("84600");
                pensionCeilingEast = new BigDecimal("81000");

                // minijobLimit and uebergangsbereichLimit here hold the values from month 10 on;
                // the two limit getters substitute other figures for earlier months.
                minijobLimit = new BigDecimal("520");
                minijobRateKV = new BigDecimal("13");
                minijobRateTax = new BigDecimal("2");
                minijobRateRV = new BigDecimal("15");
                // Every branch reassigns the same 325.00 that the base class already holds.
                azubiIncomeLimit = new BigDecimal("325.00");
                uebergangsbereichLimit = new BigDecimal("1600");
                krankenversicherungBeitrag = new BigDecimal("14.6");
                zusatzbeitrag = new BigDecimal("1.3");
                krankenversicherungBeitragErmaessigt = new BigDecimal("14");
                careRateEmployee = new BigDecimal("1.525");
                // The Saxony employee and employer rates sum to 3.05, the same total as the two
                // plain rates 1.525 + 1.525; variants 2 and 3 keep that balance with 2.2 + 1.20 =
                // 1.7 + 1.7 = 3.4.
                careRateEmployer = new BigDecimal("1.525");
                careRateEmployeeSaxony = new BigDecimal("2.025");
                careRateEmployerSaxony = new BigDecimal("1.025");
                careRateChildless = new BigDecimal("0.35");
                rateRV = new BigDecimal("18.6");
                rateAV = new BigDecimal("2.4");
                arbeitskammerRate = new BigDecimal("0.15");
                knappschaftCeilingWest = new BigDecimal("103800");
                knappschaftCeilingEast = new BigDecimal("100200");
                churchTaxMinimum = new BigDecimal("3.6");
                break;
            case 2:
                healthCareCeiling = new BigDecimal("59850");
                pensionCeilingWest = new BigDecimal("87600");
                pensionCeilingEast = new BigDecimal("85200");

                minijobLimit = new BigDecimal("520");
                minijobRateKV = new BigDecimal("13");
                minijobRateTax = new BigDecimal("2");
                minijobRateRV = new BigDecimal("15");
                azubiIncomeLimit = new BigDecimal("325.00");
                uebergangsbereichLimit = new BigDecimal("2000");
                krankenversicherungBeitrag = new BigDecimal("14.6");
                zusatzbeitrag = new BigDecimal("1.6");
                krankenversicherungBeitragErmaessigt = new BigDecimal("14");
                // These four care rates take effect only from month 7 or for annual input; before
                // that getCareRateEmployee and its siblings return the variant 1 figures.
                careRateEmployee = new BigDecimal("1.7");
                careRateEmployer = new BigDecimal("1.7");
                careRateEmployeeSaxony = new BigDecimal("2.2");
                // 1.20 has scale 2 while 1.7 has scale 1; BigDecimal.equals tells 1.20 and 1.2
                // apart, compareTo does not.
                careRateEmployerSaxony = new BigDecimal("1.20");
                careRateChildless = new BigDecimal("0.6");
                rateRV = new BigDecimal("18.6");
                rateAV = new BigDecimal("2.6");
                arbeitskammerRate = new BigDecimal("0.14");
                knappschaftCeilingWest = new BigDecimal("107400");
                knappschaftCeilingEast = new BigDecimal("104400");
                churchTaxMinimum = new BigDecimal("3.6");
                break;
            // Variant 3 has no getter overrides, so each value below holds for every month and for
            // annual input alike.
            case 3:
                healthCareCeiling = new BigDecimal("62100");
                pensionCeilingWest = new BigDecimal("90600");
                pensionCeilingEast = new BigDecimal("89400");

                minijobLimit = new BigDecimal("538");
                minijobRateKV = new BigDecimal("13");
                minijobRateTax = new BigDecimal("2");
                minijobRateRV = new BigDecimal("15");
                azubiIncomeLimit = new BigDecimal("325.00");
                uebergangsbereichLimit = new BigDecimal("2000");
                krankenversicherungBeitrag = new BigDecimal("14.6");
                zusatzbeitrag = new BigDecimal("1.7");
                krankenversicherungBeitragErmaessigt = new BigDecimal("14");
                careRateEmployee = new BigDecimal("1.7");
                careRateEmployer = new BigDecimal("1.7");
                careRateEmployeeSaxony = new BigDecimal("2.2");
                careRateEmployerSaxony = new BigDecimal("1.20");
                careRateChildless = new BigDecimal("0.6");
                rateRV = new BigDecimal("18.6");
                rateAV = new BigDecimal("2.6");
                arbeitskammerRate = new BigDecimal("0.14");
                knappschaftCeilingWest = new BigDecimal("111600");
                knappschaftCeilingEast = new BigDecimal("110400");
                churchTaxMinimum = new BigDecimal("3.6");
                break;
            default:
                healthCareCeiling = new BigDecimal("58050");
                pensionCeilingWest = new BigDecimal("85200");
                pensionCeilingEast = new BigDecimal("80400");
                entlastungsbetrag = new BigDecimal("2100");

                // The default minijobLimit 450 and uebergangsbereichLimit 1300 match what variant
                // 1 returns for months 1 to 9.
                minijobLimit = new BigDecimal("450");
                minijobRateKV = new BigDecimal("13");
                minijobRateTax = new BigDecimal("2");
                minijobRateRV = new BigDecimal("15");
                azubiIncomeLimit = new BigDecimal("325.00");
                uebergangsbereichLimit = new BigDecimal("1300");
                krankenversicherungBeitrag = new BigDecimal("14.6");
                zusatzbeitrag = new BigDecimal("1.3");
                krankenversicherungBeitragErmaessigt = new BigDecimal("14");
                careRateEmployee = new BigDecimal("1.525");
                careRateEmployer = new BigDecimal("1.525");
                careRateEmployeeSaxony = new BigDecimal("2.025");
                careRateEmployerSaxony = new BigDecimal("1.025");
                careRateChildless = new BigDecimal("0.25");
                rateRV = new BigDecimal("18.6");
                rateAV = new BigDecimal("2.4");
                arbeitskammerRate = new BigDecimal("0.15");
                knappschaftCeilingWest = new BigDecimal("104400");
                knappschaftCeilingEast = new BigDecimal("99000");
                churchTaxMinimum = new BigDecimal("3.6");
                break;
        }

        // Replaces the base class's map, so every variant gets the same table, built fresh for
        // each instance.
        churchTaxCaps = new HashMap();
        // Two shared BigDecimal instances are stored under several keys; since BigDecimal is
        // immutable, no key's value can change through another key.
        BigDecimal half = new BigDecimal("3.5");
        BigDecimal full = new BigDecimal("3");

        // Keys are autoboxed Integers; 1, 7, 10, 11 and 12 get no entry, so get returns null for
        // them, as it does for any key above 16.
        churchTaxCaps.put(2, full);
        churchTaxCaps.put(3, full);
        churchTaxCaps.put(4, full);
        churchTaxCaps.put(5, half);
        churchTaxCaps.put(6, full);

        churchTaxCaps.put(8, full);
        churchTaxCaps.put(9, half);

        churchTaxCaps.put(13, half);
        churchTaxCaps.put(14, half);
        churchTaxCaps.put(15, full);
        churchTaxCaps.put(16, half);
    }

    /**
     * Variant 1 alone returns 450 for months 1 to 9. A month of 0 or 10 and more, and every other
     * variant, gets minijobLimit (520 in variant 1). Only variant 1 unboxes the month, so only
     * there does null throw NullPointerException.
     */
    @Override
    public final BigDecimal getMinijobLimit(final Integer monat) {
        // A switch with a single case leaves every variant but 1 to the field return below.
        switch (variant) {
            case 1: {
                if (monat > 0 && monat < 10) {
                    return new BigDecimal("450");
                }
                // break leaves only the switch, so variant 1 with month 0 or month 10 and above
                // reaches the field return.
                break;
            }
        }
        // Returns the field itself, so a caller sees any later assignment to minijobLimit.
        return minijobLimit;
    }

    /**
     * Same rule as getMinijobLimit: variant 1 in months 1 to 9 gets 1300 instead of
     * uebergangsbereichLimit (1600), and a null month throws only in variant 1.
     */
    @Override
    public final BigDecimal getUebergangsbereichLimit(final Integer monat) {
        switch (variant) {
            case 1: {
                if (monat > 0 && monat < 10) {
                    return new BigDecimal("1300");
                }
                break;
            }
        }
        return uebergangsbereichLimit;
    }

    /**
     * In variant 2, months below 7 of a non-annual calculation get 1.525, the value held by
     * variant 1 and the default. Month 7 onward, or any annual calculation, gets careRateEmployer
     * (1.7).
     */
    @Override
    public final BigDecimal getCareRateEmployer(final Input input) {
        switch (variant) {
            case 2: {
                // getMonat is evaluated before isJahresberechnung, even when the calculation is
                // annual. Example: month 6 and not annual gives 1.525; month 6 and annual, or
                // month 7, gives 1.7.
                if (input.getMonat() < 7 && input.isJahresberechnung() == false) {
                    return new BigDecimal("1.525");
                }
                break;
            }
        }
        return careRateEmployer;
    }

    /**
     * Variant 2 splits as in getCareRateEmployer: 1.025 before month 7 when not annual, otherwise
     * careRateEmployerSaxony (1.20).
     */
    @Override
    public final BigDecimal getCareRateEmployerSaxony(final Input input) {
        switch (variant) {
            case 2: {
                // Example: month 3 and not annual gives 1.025, month 7 gives 1.20; other variants
                // return their field unchanged.
                if (input.getMonat() < 7 && input.isJahresberechnung() == false) {
                    return new BigDecimal("1.025");
                }
                break;
            }
        }
        return careRateEmployerSaxony;
    }

    /**
     * Variant 2 split: 1.525 before month 7 when not annual, otherwise careRateEmployee (1.7).
     */
    @Override
    public final BigDecimal getCareRateEmployee(final Input input) {
        switch (variant) {
            case 2: {
                if (input.getMonat() < 7 && input.isJahresberechnung() == false) {
                    // Each call builds a new 1.525 instance rather than reusing a field.
                    return new BigDecimal("1.525");
                }
                break;
            }
        }
        return careRateEmployee;
    }

    /**
     * Variant 2 split: 0.35 before month 7 when not annual, matching variant 1 rather than the
     * default 0.25; otherwise careRateChildless (0.6).
     */
    @Override
    public final BigDecimal getCareRateChildless(final Input input) {
        switch (variant) {
            case 2: {
                if (input.getMonat() < 7 && input.isJahresberechnung() == false) {
                    // Example: month 6 and not annual gives 0.35, while month 7 gives 0.6.
                    return new BigDecimal("0.35");
                }
                break;
            }
        }
        return careRateChildless;
    }
}
