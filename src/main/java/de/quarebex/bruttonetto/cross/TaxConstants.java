/*
 * Shared BigDecimal constants, built once in the static initializer, plus a grouping separator
 * string. All members are static, so they are read through the class name.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

public abstract class TaxConstants {

    public static final BigDecimal annualMillion;
    public static final BigDecimal halfMillion;
    public static final BigDecimal monthlyAllowance;
    public static final BigDecimal monthlyDeduction;
    public static final BigDecimal halfOfMillion;
    public static final BigDecimal annualHalfMillion;
    public static final BigDecimal fiveMillion;
    public static final BigDecimal fiftyThousand;
    public static final BigDecimal thousand;
    public static final BigDecimal daysPerYear;
    public static final BigDecimal daysPerMonth;
    /**
     * Unlike the fields above, these four are not final, so reassigning one changes it for every
     * reader.
     */
    public static String groupingSeparator;
    public static BigDecimal hundredThousand;
    public static BigDecimal zero;
    public static BigDecimal roundingOne;

    static {
        annualMillion = new BigDecimal(1000000).multiply(new BigDecimal(12));
        halfMillion = new BigDecimal(500000);
        monthlyAllowance = new BigDecimal(2000);
        monthlyDeduction = new BigDecimal(2000);
        // 1000000 / 2 at scale 2 gives 500000.00. compareTo treats it as equal to halfMillion
        // (500000), but equals does not. annualHalfMillion is then 6000000.00.
        halfOfMillion = new BigDecimal(1000000).divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP);
        annualHalfMillion = halfOfMillion.multiply(new BigDecimal(12));
        fiveMillion = new BigDecimal(5000000);
        fiftyThousand = new BigDecimal(50000);
        thousand = new BigDecimal(1000);
        daysPerYear = new BigDecimal(365);
        daysPerMonth = new BigDecimal(31);
        groupingSeparator = ".";
        hundredThousand = new BigDecimal(100000);
        zero = new BigDecimal("0.00");
        roundingOne = new BigDecimal(1).setScale(2);
    }
}
