/*
 * Switches the ad area between the banner and the in-house ad container, depending on whether the
 * banner loads. A failed load also shows the purchase confirmation when MainActivity.hasAdConsent
 * is false and nothing has been purchased.
 */
package de.quarebex.bruttonetto;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

final class MainAdListener extends AdListener {

  final MainActivity activity;

  MainAdListener(MainActivity activity) {
    this.activity = activity;
  }

	@Override
	public void onAdFailedToLoad(LoadAdError adError) {
		super.onAdFailedToLoad(adError);
	
		if (!MainActivity.hasAdConsent(activity) && !activity.purchased) {
		   MainActivity.showPurchaseConfirmation(activity);
		}

		activity.adView.setVisibility(View.GONE);
		activity.houseAdContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.adView.setVisibility(View.VISIBLE);
		activity.houseAdContainer.setVisibility(View.GONE);
	}


}
