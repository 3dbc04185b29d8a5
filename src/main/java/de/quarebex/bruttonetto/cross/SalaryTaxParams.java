/*
 * Holds the rates, ceilings and limits a salary calculation reads, as public mutable BigDecimal
 * fields plus abstract getters through which a subclass can vary a value by month or by the whole
 * Input. Every field starts at zero except azubiIncomeLimit, so a subclass must assign each value
 * it needs. getBavLimit is the only derived value and reads pensionCeilingWest directly, so it
 * follows whatever a subclass stored there.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public abstract class SalaryTaxParams {
    /**
     * These defaults stay in effect for any field a subclass does not assign; azubiIncomeLimit
     * alone starts non-zero.
     */
    public BigDecimal healthCareCeiling = new BigDecimal("0.00");
    public BigDecimal pensionCeilingWest = new BigDecimal("0.00");
    public BigDecimal pensionCeilingEast = new BigDecimal("0.00");
    public BigDecimal entlastungsbetrag = new BigDecimal("0.00");
    public BigDecimal minijobLimit = new BigDecimal("0.00");
    public BigDecimal minijobRateKV = new BigDecimal("0.00");
    public BigDecimal minijobRateTax = new BigDecimal("0.00");
    public BigDecimal minijobRateRV = new BigDecimal("0.00");
    public BigDecimal azubiIncomeLimit = new BigDecimal("325.00");
    public BigDecimal uebergangsbereichLimit = new BigDecimal("0.00");
    public BigDecimal krankenversicherungBeitrag = new BigDecimal("0.00");
    public BigDecimal zusatzbeitrag = new BigDecimal("0.00");
    public BigDecimal krankenversicherungBeitragErmaessigt = new BigDecimal("0.00");
    public BigDecimal careRateEmployee = new BigDecimal("0.000");
    public BigDecimal careRateEmployer = new BigDecimal("0.000");
    public BigDecimal careRateEmployeeSaxony = new BigDecimal("0.000");
    public BigDecimal careRateEmployerSaxony = new BigDecimal("0.000");
    public BigDecimal careRateChildless = new BigDecimal("0.00");
    /**
     * rateRV and rateAV default to one decimal place and the care rates to three; a subclass
     * assignment replaces the scale along with the value.
     */
    public BigDecimal rateRV = new BigDecimal("0.0");
    public BigDecimal rateAV = new BigDecimal("0.0");
    public BigDecimal arbeitskammerRate = new BigDecimal("0.00");
    public BigDecimal knappschaftCeilingWest = new BigDecimal("0.00");
    public BigDecimal knappschaftCeilingEast = new BigDecimal("0.00");
    public BigDecimal churchTaxMinimum = new BigDecimal("0.00");
    /**
     * Starts empty here, with raw key and value types, so any reader must cast what a subclass
     * puts in.
     */
    public HashMap churchTaxCaps = new HashMap();

    /**
     * divide has no MathContext, so pensionCeilingWest / 12 must terminate or ArithmeticException
     * is thrown. Example: 84600 / 12 = 7050, times 0.08 gives 564.00.
     */
    public final BigDecimal getBavLimit() {    // 8 % of the monthly share of pensionCeilingWest
        // With the zero default the division terminates and the result is 0.00; setScale(2,
        // HALF_DOWN) rounds the product to cents.
        return (this.pensionCeilingWest.divide(new BigDecimal(12)).multiply(new BigDecimal(0.08))).setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * The month is an Integer object, so callers can pass null; how null is handled is left to
     * each subclass.
     */
    public abstract BigDecimal getMinijobLimit(final Integer monat);
    /**
     * The care-rate getters take the whole Input rather than a month, so a subclass can choose by
     * any of its fields.
     */
    public abstract BigDecimal getCareRateEmployer(final Input inp);
    public abstract BigDecimal getCareRateEmployerSaxony(final Input inp);
    public abstract BigDecimal getCareRateEmployee(final Input inp);
    public abstract BigDecimal getCareRateChildless(final Input inp);
    public abstract BigDecimal getUebergangsbereichLimit(final Integer monat);
}
