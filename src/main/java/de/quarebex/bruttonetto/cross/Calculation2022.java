/*
 * Sets the figures of its period, and pvaReduction stays 0. Unlike Calculation2021, it turns
 * minimumTaxOnOtherPay on. A negative tax on other pay then lowers the period's tax, surcharge and
 * church-tax base.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

/**
 * Wage tax by the PAP 2022 in its edition from June 2022, in force for the whole year.
 */
public final class Calculation2022 extends WageTaxCalculation {

	public Calculation2022() {
		GFB = new BigDecimal(10347);
		zone2Below = new BigDecimal(14927);
		zone2Coefficient = new BigDecimal("1088.67");
		zone3Below = new BigDecimal(58597);
		// zone3Offset is zone2Below minus 1. So whole incomes from 10348 to 14926 use zone 2, and
		// zone 3 measures from 14926.
		zone3Offset = new BigDecimal(14926);
		zone3Coefficient = new BigDecimal("206.43");
		zone3Add = new BigDecimal("869.32");
		zone4Below = new BigDecimal(277826);
		zone4Subtract = new BigDecimal("9336.45");
		zone5Subtract = new BigDecimal("17671.20");
		W1STKL5 = new BigDecimal(11793);
		W2STKL5 = new BigDecimal(29298);
		W3STKL5 = new BigDecimal(222260);
		SOLZFREI = new BigDecimal(16956);
		BBGRVWest = new BigDecimal(84600);
		BBGRVEast = new BigDecimal(81000);
		BBGKVPV = new BigDecimal(58050);
		TBSVORV = new BigDecimal("0.88");
		KVSATZAG = new BigDecimal("0.0765");
		careMonth = careYear = new CareRates("0.01525", "0.01525", "0.02025", "0.01025", "0.0035");
		ANPMax = new BigDecimal(1200);
		EFAClassII = new BigDecimal(4008);
		KFBFull = new BigDecimal(8388);
		KFBHalf = new BigDecimal(4194);
		// Read in msonst only when the tax on other pay comes out below zero.
		minimumTaxOnOtherPay = true;
	}
}
