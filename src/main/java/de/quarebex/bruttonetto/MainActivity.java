/*
 * Adds a banner to adContainer, wires the house-ad tap, and asks the consent service for an
 * update, with MainConsentListener receiving both outcomes. loadBannerAd registers MainAdListener
 * before the load so the load's callbacks reach it.
 */
package de.quarebex.bruttonetto;

import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The start screen: the calculator of MainActivityBase with the consent request and the banner,
 * or the house ad for the Pro version where no banner loads.
 */
public class MainActivity extends MainActivityBase {
	Boolean purchased = Boolean.FALSE;
	Boolean confirmationShown = Boolean.FALSE;
	/**
	 * TRUE while the consent form shows.
	 */
	Boolean dialogBlocked = Boolean.FALSE;
	ConsentInformation consentInformation;
	AdView adView;
	View houseAdContainer;

	static void loadBannerAd(MainActivity activity) {
		activity.adView.setAdListener(new MainAdListener(activity));
		activity.adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Ads need consent to TCF purpose 1, storing and reading information on the device.
	 */
	static boolean hasAdConsent(MainActivity activity) {
		// A missing string reads as empty, so it counts as no consent.
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_PurposeConsents", "").startsWith("1");
	}

	static void showPurchaseConfirmation(MainActivity activity) {
		// Skipped while dialogBlocked is TRUE. confirmationShown is set before the dialog shows,
		// so the dialog appears at most once per activity instance.
		if (!activity.confirmationShown && !activity.dialogBlocked) {
			activity.confirmationShown = Boolean.TRUE;
			new AdsRequiredDialogFragment().show(activity.getSupportFragmentManager(), "ads_required");
		}
	}

	@Override
	public void setupAdView() {
		adView = new AdView(this);
		// Index 0 puts the banner first in the container.
		adContainer.addView(adView, 0);
		houseAdContainer = findViewById(R.id.houseAdViewContainer);
		houseAdContainer.setOnClickListener(new KeypadClickListener(this, 1));
		ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
		consentInformation = UserMessagingPlatform.getConsentInformation(this);
		MainConsentListener listener = new MainConsentListener(this);
		// The same listener serves as both the success and the failure callback.
		consentInformation.requestConsentInfoUpdate(this, params, listener, listener);
	}

	/**
	 * The banner's height in dp.
	 */
	@Override
	protected int getExtraTopOffset() {
		return 50;
	}
}
