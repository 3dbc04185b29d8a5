/*
 * Its constructor runs after Calculation2024Early's. With pva 2, mpara gives 0.017 − 2 × 0.0025 =
 * 0.012.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

/**
 * Wage tax by the revised PAP 2024: as the first edition, plus the care-rate reduction per PVA
 * child.
 */
public final class Calculation2024Late extends Calculation2024Early {

	public Calculation2024Late() {
		pvaReduction = new BigDecimal("0.0025");
	}
}
