/*
 * Stand-in for the ad SDK's banner: a plain grey bar with the word "Anzeige". loadAd reports
 * onAdLoaded on the main looper when the stored TCF answer consents to purpose 1 (storing
 * information on the device), else onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Anzeige");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, nothing is fetched: only the consent string read at this call decides,
        // by its first character, whether the ad loads or fails.
        String purposes = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("IABTCF_PurposeConsents", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (purposes.startsWith("1")) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError("No consent for ads"));
            }
        });
    }
}
