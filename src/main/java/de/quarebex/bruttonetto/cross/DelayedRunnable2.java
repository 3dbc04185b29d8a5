package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

/**
 * Wage tax by the revised PAP 2024: as the first edition, plus the care-rate reduction per PVA
 * child.
 */
public final class DelayedRunnable2 extends Calculation2024Early {

	public DelayedRunnable2() {
		pvaReduction = new BigDecimal("0.0025");
	}
}
