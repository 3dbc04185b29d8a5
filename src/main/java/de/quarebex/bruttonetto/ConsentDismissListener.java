/*
 * Runs after a consent form closes. For kind 0 it clears the activity's dialogBlocked flag and
 * loads the banner ad whether or not a FormError is passed. Other kinds do nothing.
 */
package de.quarebex.bruttonetto;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    final UserMessagingPlatform.OnConsentFormLoadSuccessListener loadSuccessListener;
	public final int kind;

    public ConsentDismissListener(UserMessagingPlatform.OnConsentFormLoadSuccessListener loadSuccessListener, int kind) {
		this.kind = kind;
		this.loadSuccessListener = loadSuccessListener;
	}

	@Override
	public final void onConsentFormDismissed(FormError loadAndShowError) {
		switch (kind) {
		    case 0:
		        // Kind 0 requires the stored listener to be a ConsentLoadListener whose activity
		        // is a MainActivity. Anything else throws ClassCastException.
		        final ConsentLoadListener con = (ConsentLoadListener) this.loadSuccessListener;
                {
                    ((MainActivity)con.activity).dialogBlocked = Boolean.FALSE;
                }
                MainActivity.loadBannerAd( (MainActivity)con.activity);
                break;
            default:
                break;
        }
    }
}
