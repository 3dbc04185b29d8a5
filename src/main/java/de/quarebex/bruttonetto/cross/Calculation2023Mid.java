/*
 * Its constructor runs after Calculation2023Early's, so only ANPMax and EFAClassII differ and all
 * other figures are inherited.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

/**
 * Wage tax by the revised PAP 2023 (from the April payroll): higher lump sum and single-parent
 * relief.
 */
public class Calculation2023Mid extends Calculation2023Early {

	public Calculation2023Mid() {
		ANPMax = new BigDecimal(1230);
		EFAClassII = new BigDecimal(4260);
	}
}
