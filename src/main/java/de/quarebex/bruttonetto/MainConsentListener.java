/*
 * Drives the consent flow on the main screen after a consent info update. When consent is not
 * required or has already been obtained, the banner ad is loaded. Otherwise, if a consent form is
 * available, it is loaded with a ConsentLoadListener and a new MainConsentListener as the failure
 * listener. If no form is available, nothing further happens.
 */
package de.quarebex.bruttonetto;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;

final class MainConsentListener implements OnConsentInfoUpdateSuccessListener,
      OnConsentInfoUpdateFailureListener, OnConsentFormLoadFailureListener {
  
  final MainActivity activity;

  public MainConsentListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void onConsentInfoUpdateSuccess() {
    if (activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
      || activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
      MainActivity.loadBannerAd(activity);
    } else {
      if (activity.consentInformation.isConsentFormAvailable()) {
        Boolean requiresReloadOfAd = false;
        UserMessagingPlatform.loadConsentForm(
            activity,
            new ConsentLoadListener(activity, requiresReloadOfAd),
            new MainConsentListener(activity));
      }
    }
  }
  
  @Override
  public void onConsentFormLoadFailure(FormError formError){
  }
  
  @Override
  public void onConsentInfoUpdateFailure(FormError formError) {
    // Update failures are only printed to standard output, and no ad is loaded on this path.
    System.out.println("onConsentInfoUpdateFailure" + formError.getMessage());
  }


}
