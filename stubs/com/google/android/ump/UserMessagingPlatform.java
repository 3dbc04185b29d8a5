/*
 * Stand-in for the consent SDK (com.google.android.ump), which no package registry serves: the
 * members the app calls, answering from plain state (see ConsentInformation and ConsentForm).
 */
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        // A new instance on each call; all of them read the same SharedPreferences, so they agree.
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * Hands a form to the success listener on the main looper; the context is not needed.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        // The failure listener is never called.
        new Handler(Looper.getMainLooper()).post(() -> success.onConsentFormLoadSuccess(new ConsentForm()));
    }
}
