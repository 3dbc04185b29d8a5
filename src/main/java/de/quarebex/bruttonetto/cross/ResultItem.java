/*
 * One labeled result line. amount and total start at 0 and visible starts at true. setText stores
 * the full label plus a short form capped at the maxLength given to the constructor.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

public final class ResultItem {

	private BigDecimal amount = new BigDecimal("0");
	private BigDecimal total = new BigDecimal("0");
	String suffix;
	String unit;
	String fullText;
	String shortText;

	private boolean visible = true;
	private int maxLength;

	public ResultItem(int length) {
	    maxLength = length;
    }

	public final String getSuffix() {
		return this.suffix;
	}
	public final String getUnit() { return this.unit; }
	public final String getFullText() { return this.fullText; }
	public final String getShortText() {
		return this.shortText; }
	public final BigDecimal getAmount() { return this.amount; }
	public final BigDecimal getTotal() { return this.total; }
	public final boolean isVisible() { return this.visible; }

	public final void setSuffix(String s) { this.suffix = s; }
	public final void setUnit(String u) { this.unit = u; }
    public final void setText(String t) {
	    this.fullText = t;
	    // Longer text is cut to maxLength - 3 characters plus "...", so with maxLength 10,
	    // "Kirchensteuer" becomes "Kirchen...". Null or short text is kept as is. Cutting needs
	    // maxLength to be at least 3.
	    this.shortText = ((t!= null) && (t.length() > maxLength) && (t.length() >= 3)) ? t.substring(0, maxLength - 3) + "..." : t;
    }
	public final void setAmount(BigDecimal a) { this.amount = a; }
	public final void setTotal(BigDecimal t)  { this.total = t; }
}
