/*
 * Sets its period's figures. pvaReduction stays 0, so mpara's else branch subtracts nothing,
 * whatever PVA children are set. Calculation2024Late extends it and changes only that figure.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

/**
 * Wage tax by the first PAP 2024 (payroll January to March), without the PVA child reduction.
 */
public class Calculation2024Early extends WageTaxCalculation {

	public Calculation2024Early() {
		GFB = new BigDecimal(11604);
		zone2Below = new BigDecimal(17006);
		zone2Coefficient = new BigDecimal("922.98");
		zone3Below = new BigDecimal(66761);
		zone3Offset = new BigDecimal(17005);
		zone3Coefficient = new BigDecimal("181.19");
		zone3Add = new BigDecimal("1025.38");
		zone4Below = new BigDecimal(277826);
		zone4Subtract = new BigDecimal("10602.13");
		zone5Subtract = new BigDecimal("18936.88");
		W1STKL5 = new BigDecimal(13279);
		W2STKL5 = new BigDecimal(33380);
		W3STKL5 = new BigDecimal(222260);
		SOLZFREI = new BigDecimal(18130);
		BBGRVWest = new BigDecimal(90600);
		BBGRVEast = new BigDecimal(89400);
		BBGKVPV = new BigDecimal(62100);
		TBSVORV = BigDecimal.ONE;
		KVSATZAG = new BigDecimal("0.0785");
		// mpara adds the childless surcharge when pvz is 1: 0.017 + 0.006 = 0.023.
		careMonth = careYear = new CareRates("0.017", "0.017", "0.022", "0.012", "0.006");
		ANPMax = new BigDecimal(1230);
		EFAClassII = new BigDecimal(4260);
		KFBFull = new BigDecimal(9312);
		KFBHalf = new BigDecimal(4656);
		minimumTaxOnOtherPay = true;
	}
}
