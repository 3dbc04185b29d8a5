/*
 * One class serves two roles, told apart by owner. With an ActionDispatcher it passes keypad
 * amounts into the activity's input; with a ConsentInfoListener it shows the loaded consent form.
 */
package de.quarebex.bruttonetto;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.ui.AmountCallback;

import java.math.BigDecimal;

final class ConsentFormListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener, AmountCallback {
    final Object owner;

    public ConsentFormListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onAmount(BigDecimal amount) {
        ((ActionDispatcher)this.owner).activity.input.setGehalt(amount);
    }

    @Override
    public final void onAmountWithFlag(BigDecimal amount, boolean yearly) {
        ActionDispatcher dispatcher = (ActionDispatcher)this.owner;
        dispatcher.activity.input.setJahresberechnung(yearly);
        dispatcher.activity.input.setGehalt(amount);
    }

    /**
     * A failed form load is ignored, so no form appears.
     */
    @Override
    public final void onConsentFormLoadFailure(FormError error) {
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        // The form is shown over the settings activity of the ConsentResetListener that started
        // the update, and a ConsentDismissListener of kind 1 handles its closing.
        form.show(((ConsentInfoListener)this.owner).owner.settingsActivity, new ConsentDismissListener(this, 1));
    }
}
