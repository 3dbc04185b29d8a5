package de.quarebex.bruttonetto;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import de.quarebex.bruttonetto.cross.ResultItem;
import parser.LineCallback;

/**
 * Fills kkEntries from parsed lines. A header line starts a pending entry carrying its labels, and
 * the next data line completes and adds that entry.
 */
final class ParsedEntryCallback implements LineCallback {

	final MainActivityBase activity;
	final boolean forecast;
	final int maxLength;
	ResultItem entry;

	ParsedEntryCallback(MainActivityBase activity, int maxLength, boolean forecast) {
		this.activity = activity;
		this.maxLength = maxLength;
		this.forecast = forecast;
		this.entry = null;

	}

	@Override
	public void onLine(String... params) {
		List<String> args = Arrays.asList(params);

		// lines with fewer than three fields or a non-numeric second field are headers
		boolean sectionHeader = false;
		// The second field is parsed only for lines with three or more fields; a shorter line,
		// even a single field, is a header as it is.
		if (args.size() < 3) sectionHeader = true;
		else try {
			new BigDecimal(args.get(1));
		} catch (NumberFormatException e) {
			sectionHeader = true;
		}
		
		if (forecast) {
			if (sectionHeader) {
				entry = new ResultItem(maxLength);
				entry.setUnit(args.get(0) + " 2023");
				entry.setSuffix(entry.getUnit());
			} else {
				// A data line with no preceding header gets a fresh entry without unit or suffix.
				if (entry == null) entry = new ResultItem(maxLength);

				entry.setText(args.get(0));
				// The second field must parse even in the forecast, where the total is then
				// replaced by the amount.
				entry.setTotal(new BigDecimal(args.get(1)));
				entry.setAmount(new BigDecimal(args.get(2)));

				// in the forecast the amount is used as total
				entry.setTotal(entry.getAmount());

				activity.kkEntries.add(entry);
				// Resetting the entry means a header's labels apply only to the very next data
				// line.
				entry = null;
			}
		} else {
			if (sectionHeader) {
				entry = new ResultItem(maxLength);
				entry.setUnit(args.get(0) + " 2023");
				// Outside the forecast the suffix carries a different year label than the unit. In
				// the forecast both are the same.
				entry.setSuffix(args.get(0) + " 2024");
			} else {
				if (entry == null) entry = new ResultItem(maxLength);

				entry.setText(args.get(0));
				entry.setTotal(new BigDecimal(args.get(1)));
				entry.setAmount(new BigDecimal(args.get(2)));

				activity.kkEntries.add(entry);
				entry = null;
			}
		}
	}
}
