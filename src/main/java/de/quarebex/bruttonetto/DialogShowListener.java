/*
 * Restyles the ads-required alert once it is shown, looking its buttons up through getButton. All
 * three buttons get the same color and 15 sp text; the pro button is bold with extra padding, and
 * the other two keep normal case. The content text is set to 16 sp. Any exception, such as from a
 * missing view, stops the remaining styling and is only printed.
 */
package de.quarebex.bruttonetto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import app.ui.ViewHelper;

final class DialogShowListener implements DialogInterface.OnShowListener {

    final AdsRequiredDialogFragment fragment;

    DialogShowListener(AdsRequiredDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		try {

			int colorA = Color.parseColor("#3579f7");
			Button proButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
			proButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			proButton.setTextColor(colorA);
			proButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			int px = ViewHelper.dpToPx(fragment.getContext(), 20.0);
			int pb = ViewHelper.dpToPx(fragment.getContext(), 5.0);
			// Adds the dpToPx result for 5 (pb) to the top padding and the one for 20 (px) to the
			// bottom, and keeps left and right unchanged.
			proButton.setPadding(proButton.getPaddingLeft(), proButton.getPaddingTop() + pb, proButton.getPaddingRight(), proButton.getPaddingBottom() + px);
			Button laterButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
			laterButton.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			laterButton.setTextColor(colorA);
			laterButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			laterButton.setAllCaps(false);
			// px is reused here: it now holds the dpToPx result for 10, which is subtracted from
			// the later button's bottom padding.
			px = ViewHelper.dpToPx(fragment.getContext(), 10.0);
			laterButton.setPadding(laterButton.getPaddingLeft(), laterButton.getPaddingTop(),
					laterButton.getPaddingRight(), laterButton.getPaddingBottom() -px);
			Button settingsButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
			settingsButton.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			settingsButton.setTextColor(colorA);
			settingsButton.setAllCaps(false);
			settingsButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			// Looks up the app's own R.id.content, not android.R.id.content. If no such view
			// exists, the null result makes setTextSize throw, and the catch below ends the
			// styling.
			TextView content = (TextView)((AlertDialog) dialog).findViewById(R.id.content);
			content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
}
