/*
 * Handles the three buttons of the ads-required dialog and picks the action by the index fixed at
 * construction, not by the which argument. Each action resets the activity's confirmationShown.
 * The settings and later actions also mark the fragment as handled, so its onDestroy skips the
 * purchase confirmation. The owner must be an AdsRequiredDialogFragment attached to a
 * MainActivity, because every branch casts to both.
 */
package de.quarebex.bruttonetto;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.google.android.ump.UserMessagingPlatform;

final class ButtonClickListener implements DialogInterface.OnClickListener {

	final DialogFragment owner;
	public final int index;

    public ButtonClickListener(DialogFragment owner, int index) {
		this.index = index;
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    final int index = this.index;
		DialogFragment owner = this.owner;
        // Indexes other than 0, 1 and 2 match no case and do nothing.
        switch (index) {
            case 0:
                {
                    ((AdsRequiredDialogFragment) owner).handled = true;
                    ((MainActivity) owner.getActivity()).purchased = Boolean.FALSE;
                    ((MainActivity) owner.getActivity()).confirmationShown = Boolean.FALSE;
                    MainActivity activity = (MainActivity) owner.getActivity();
                    // Reloads the consent form with payload TRUE, which makes ConsentLoadListener
                    // show it even when consent is not required. MainConsentListener is passed as
                    // the load-failure listener.
                    UserMessagingPlatform.loadConsentForm(activity,
                            new ConsentLoadListener(activity, Boolean.TRUE),
                            new MainConsentListener(activity));
                }
                break;
            case 1:
                {
                    ((AdsRequiredDialogFragment) owner).handled = true;
                    ((MainActivity) owner.getActivity()).confirmationShown = Boolean.FALSE;
                }
                break;
            // This branch leaves handled false, so the purchase confirmation still appears when
            // the fragment is destroyed.
            case 2:
                {
                    ((AdsRequiredDialogFragment) owner).handled = false;
                    ((MainActivity) owner.getActivity()).confirmationShown = Boolean.FALSE;
                    // The market: scheme needs an app that handles it. Without one, startActivity
                    // throws ActivityNotFoundException, and the same details page is opened as an
                    // https URL instead.
                    try {
                        ((AdsRequiredDialogFragment) owner)
                                .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=de.quarebex.bruttonetto.pro")));
                    } catch (ActivityNotFoundException e) {
                        ((AdsRequiredDialogFragment) owner)
                                .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=de.quarebex.bruttonetto.pro")));
                    }
                }
                break;
        }
    }
}
