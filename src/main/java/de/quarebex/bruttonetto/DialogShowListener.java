package de.quarebex.bruttonetto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import app.ui.ViewHelper;

/**
 * Styles the dialog in onShow, once its buttons and views exist.
 */
final class DialogShowListener implements DialogInterface.OnShowListener {

    final AdsRequiredDialogFragment fragment;

    DialogShowListener(AdsRequiredDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		// Any failure, such as a missing button or R.id.content view, stops styling at that point,
		// and the dialog still shows.
		try {

			AdsRequiredDialogFragment context = fragment;
			int colorA = Color.parseColor("#3579f7");
			// The neutral button is the Pro-Version one. It is made bold and gets extra top and
			// bottom padding.
			Button Ok = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
			Ok.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			Ok.setTextColor(colorA);
			Ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			int px = ViewHelper.dpToPx(context.getContext(), 20.0);
			int pb = ViewHelper.dpToPx(context.getContext(), 5.0);
			Ok.setPadding(Ok.getPaddingLeft(), Ok.getPaddingTop() + pb, Ok.getPaddingRight(), Ok.getPaddingBottom() + px);
			// The positive button is Später and the negative one Werbeeinstellungen. Both stay
			// normal weight and keep their casing.
			Button sprache = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
			sprache.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			sprache.setTextColor(colorA);
			sprache.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			sprache.setAllCaps(false);
			px = ViewHelper.dpToPx(context.getContext(), 10.0);
			sprache.setPadding(sprache.getPaddingLeft(), sprache.getPaddingTop(),
					sprache.getPaddingRight(), sprache.getPaddingBottom() -px);
			Button overtimeI = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
			overtimeI.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			overtimeI.setTextColor(colorA);
			overtimeI.setAllCaps(false);
			overtimeI.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			TextView content = (TextView)((AlertDialog) dialog).findViewById(R.id.content);
			content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
}
