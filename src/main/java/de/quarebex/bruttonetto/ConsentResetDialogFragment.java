/*
 * Builds the confirmation dialog shown before advertising consent is reset. The OK button is wired
 * to ConsentResetListener, which performs the reset, and the cancel button to a
 * ButtonClickListener of type 3. Touching outside the dialog also dismisses it, and then nothing
 * is reset.
 */
package de.quarebex.bruttonetto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ConsentResetDialogFragment extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ButtonClickListener negativeListener =
				new ButtonClickListener(this, 3);
		
		ConsentResetListener positiveListener =
				new ConsentResetListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom);
		builder.setTitle("Werbeeinstellungen");

		final StringBuilder sb = new StringBuilder();
		sb.append("\nDurch Laden des Dialogs werden deine Einwilligungen zurückgesetzt.\n\n");
		sb.append("Möchtest du fortfahren?\n");
		
		builder.setMessage(sb.toString());
		builder.setNegativeButton("Abbrechen", negativeListener);
		builder.setPositiveButton("OK", positiveListener);
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);

		return alert;
	}
}
