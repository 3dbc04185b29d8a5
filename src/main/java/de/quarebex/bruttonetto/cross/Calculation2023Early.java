/*
 * Sets its period's figures and is not final. Calculation2023Mid and Calculation2023Late extend
 * it, and their constructors run after this one, overriding only the fields they assign.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

/**
 * Wage tax by the first PAP 2023 (payroll January to March).
 */
public class Calculation2023Early extends WageTaxCalculation {

	public Calculation2023Early() {
		GFB = new BigDecimal(10908);
		zone2Below = new BigDecimal(16000);
		zone2Coefficient = new BigDecimal("979.18");
		zone3Below = new BigDecimal(62810);
		zone3Offset = new BigDecimal(15999);
		zone3Coefficient = new BigDecimal("192.59");
		zone3Add = new BigDecimal("966.53");
		zone4Below = new BigDecimal(277826);
		zone4Subtract = new BigDecimal("9972.98");
		zone5Subtract = new BigDecimal("18307.73");
		W1STKL5 = new BigDecimal(12485);
		W2STKL5 = new BigDecimal(31404);
		W3STKL5 = new BigDecimal(222260);
		SOLZFREI = new BigDecimal(17543);
		BBGRVWest = new BigDecimal(87600);
		BBGRVEast = new BigDecimal(85200);
		BBGKVPV = new BigDecimal(59850);
		// A full provision share, so upevp's pension part uses the whole capped wage: 42000 × 1 ×
		// 0.093 = 3906.00.
		TBSVORV = BigDecimal.ONE;
		KVSATZAG = new BigDecimal("0.078");
		careMonth = careYear = new CareRates("0.01525", "0.01525", "0.02025", "0.01025", "0.0035");
		ANPMax = new BigDecimal(1200);
		EFAClassII = new BigDecimal(4008);
		KFBFull = new BigDecimal(8952);
		KFBHalf = new BigDecimal(4476);
		minimumTaxOnOtherPay = true;
	}
}
