/*
 * Stand-in for the consent SDK's form: showing it records the answer in the TCF keys of the default
 * SharedPreferences (consent to every purpose and vendor, or, after setNextAnswer(false), to none)
 * and reports the form dismissed on the main looper.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class ConsentForm {
    static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
    private static boolean consent = true;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    /**
     * The answer the user gives in the forms shown from now on.
     */
    public static void setNextAnswer(boolean givesConsent) {
        consent = givesConsent;
    }

    /**
     * Nothing is displayed, unlike the SDK's form, where the user picks; the answer comes from
     * setNextAnswer.
     */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        String purposes = consent ? "11111111111" : "00000000000";
        String vendors = consent ? "1" : "0";
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(PURPOSE_CONSENTS, purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposes)
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_VendorLegitimateInterests", vendors)
                .commit();
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
