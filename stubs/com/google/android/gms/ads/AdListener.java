/*
 * Stand-in for the ad SDK (com.google.android.gms.ads), which no package registry serves.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
