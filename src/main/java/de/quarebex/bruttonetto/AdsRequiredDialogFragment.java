/*
 * Shows a dialog saying that no ads can load with the chosen ad settings, with buttons for the pro
 * version, the ad settings and "later". Each button gets a ButtonClickListener with its own index,
 * and DialogShowListener restyles the buttons once the dialog is shown. Touching outside does not
 * close the dialog. When the fragment is destroyed and no button has set handled, the activity's
 * purchase confirmation is shown.
 */
package de.quarebex.bruttonetto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class AdsRequiredDialogFragment extends DialogFragment {

	/**
	 * The settings and later buttons set this to true. It stays false after the pro button or a
	 * back-key cancel, and in that case onDestroy calls showPurchaseConfirmation.
	 */
	boolean handled = false;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = "Ohne Werbung geht's nicht";

		// Use the Builder class for convenient dialog construction
		DialogInterface.OnClickListener privacyOptionsListener = new ButtonClickListener(this, 0);
		DialogInterface.OnClickListener laterListener = new ButtonClickListener(this, 1);
		DialogInterface.OnClickListener proListener = new ButtonClickListener(this, 2);

		Dialog dialog = new AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom)
				.setTitle(title)
				.setMessage("\nMit den gewählten Werbeeinstellungen können derzeit keine Anzeigen geladen werden.\n\n" +
						"Bitte verwende die werbefreie Pro-Version um die Weiterentwicklung der Bruno App zu unterstützen.\n\n" +
						"Deine Gehaltsdaten werden nicht weitergegeben. Das gilt auch bei aktivierter personalisierter Werbung.\n"
				)
				.setNeutralButton("Pro-Version", proListener)
				.setNegativeButton("Werbeeinstellungen", privacyOptionsListener)
				.setPositiveButton("Später", laterListener)
				.create();
		dialog.setOnShowListener(new DialogShowListener(this));
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (!handled) {
			MainActivity.showPurchaseConfirmation((MainActivity) getActivity());
		}
	}

    @Override
	public final void onStart() {
	    super.onStart();
		// findViewById can return null when no platform message view exists, hence the check. The
		// 15 sp size is set again on every start.
		TextView textView = (TextView) getDialog().findViewById(android.R.id.message);
		if (textView != null) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
	}

}
