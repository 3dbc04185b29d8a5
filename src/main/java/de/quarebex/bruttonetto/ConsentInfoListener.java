/*
 * Handles the result of a consent info update for a ConsentResetListener: a failure is printed to
 * standard output, and a success loads the consent form when one is available.
 */
package de.quarebex.bruttonetto;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    final ConsentResetListener owner;

    public ConsentInfoListener(ConsentResetListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        // The message directly follows the prefix, with no separator.
        StringBuilder builder = new StringBuilder("onConsentInfoUpdateFailure");
        builder.append(error.getMessage());
        System.out.println(builder.toString());
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentResetListener owner = this.owner;
        if(owner.consentInformation.isConsentFormAvailable()) {
            // Two separate ConsentFormListener objects take the load success and the load failure
            // callbacks.
            UserMessagingPlatform.loadConsentForm(owner.dialogFragment.getContext(), new ConsentFormListener(this), new ConsentFormListener(this));
        }

    }
}
