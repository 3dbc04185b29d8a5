/*
 * Fills in the figures WageTaxCalculation reads; every step comes from the base class, whose field
 * initialisers run before this constructor. minimumTaxOnOtherPay and pvaReduction keep their
 * defaults, false and 0. So a negative tax on other pay is dropped, and PVA children change
 * nothing.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

/**
 * Wage tax by the PAP 2021.
 */
public final class Calculation2021 extends WageTaxCalculation {

	public Calculation2021() {
		GFB = new BigDecimal(9744);
		zone2Below = new BigDecimal(14754);
		zone2Coefficient = new BigDecimal("995.21");
		zone3Below = new BigDecimal(57919);
		zone3Offset = new BigDecimal(14753);
		zone3Coefficient = new BigDecimal("208.85");
		zone3Add = new BigDecimal("950.96");
		zone4Below = new BigDecimal(274613);
		zone4Subtract = new BigDecimal("9136.63");
		zone5Subtract = new BigDecimal("17374.99");
		W1STKL5 = new BigDecimal(11237);
		W2STKL5 = new BigDecimal(28959);
		W3STKL5 = new BigDecimal(219690);
		SOLZFREI = new BigDecimal(16956);
		BBGRVWest = new BigDecimal(85200);
		BBGRVEast = new BigDecimal(80400);
		BBGKVPV = new BigDecimal(58050);
		TBSVORV = new BigDecimal("0.84");
		KVSATZAG = new BigDecimal("0.0765");
		// One CareRates object serves both monthly and yearly payrolls.
		careMonth = careYear = new CareRates("0.01525", "0.01525", "0.02025", "0.01025", "0.0025");
		ANPMax = new BigDecimal(1000);
		EFAClassII = new BigDecimal(1908);
		KFBFull = new BigDecimal(8388);
		KFBHalf = new BigDecimal(4194);
	}
}
