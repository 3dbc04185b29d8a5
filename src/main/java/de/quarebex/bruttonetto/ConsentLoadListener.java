/*
 * Serves two roles that share one activity and payload pair. As an Action it toggles a SettingKey
 * payload on a settings activity. As a consent-form load callback it reads the consent status and
 * either shows the form or loads the banner ad. The payload type must match the role used.
 */
package de.quarebex.bruttonetto;

import app.ui.Action;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import de.quarebex.bruttonetto.cross.SettingKey;

final class ConsentLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, Action {

    final BaseActivity activity;
	final Object payload;

	public ConsentLoadListener(BaseActivity activity, Object payload) {
		this.activity = activity;
		this.payload = payload;
	}

    @Override
    public final void perform() {
        ((SettingsActivityBase) activity).toggleSetting((SettingKey) payload);
    }

    @Override
	public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
		int status = ((MainActivity)activity).consentInformation.getConsentStatus();
		// A REQUIRED status short-circuits before the Boolean cast; for any other status the
		// payload must be a non-null Boolean. TRUE forces the form to show. dialogBlocked then
		// stays TRUE until ConsentDismissListener kind 0 clears it, and any status other than the
		// three checked only prints a message.
		if  (status == ConsentInformation.ConsentStatus.REQUIRED || (Boolean) payload)  {
			((MainActivity)activity).dialogBlocked = Boolean.TRUE;
			consentForm.show(((MainActivity)activity),
					new ConsentDismissListener(this, 0)
			);
		} else if (status == ConsentInformation.ConsentStatus.NOT_REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED) {
			MainActivity.loadBannerAd((MainActivity)activity);
		} else System.out.println(
                "unexpected DSGVO Consent: " +
				((MainActivity)activity).consentInformation.getConsentStatus());
	}
}
