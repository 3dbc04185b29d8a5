/*
 * Its constructor runs after both parent constructors and replaces the shared CareRates with two
 * separate objects. mpara then picks careYear when lzz is 1, and careMonth otherwise.
 */
package de.quarebex.bruttonetto.cross;

/**
 * Wage tax by the PAP 2023 edition from July: the new care rates, averaged over the year for a
 * yearly payroll.
 */
public final class Calculation2023Late extends Calculation2023Mid {

	public Calculation2023Late() {
		careMonth = new CareRates("0.017", "0.017", "0.022", "0.012", "0.006");
		careYear = new CareRates("0.016125", "0.016125", "0.021125", "0.011125", "0.00475");
	}
}
