/*
 * Holds optional lower and upper BigDecimal bounds; both start null.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

final class BigDecimalRange {
	public BigDecimal lowerBound = null;
	public BigDecimal upperBound = null;
}
