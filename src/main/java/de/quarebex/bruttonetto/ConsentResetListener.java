/*
 * Resets the stored advertising consent and asks the User Messaging Platform for fresh consent
 * information when OK is tapped in ConsentResetDialogFragment. The click first deletes four IABTCF
 * keys from the default shared preferences. It then starts a consent info update and hands both
 * outcomes to ConsentInfoListener. That listener receives this object, so it can reach the
 * settingsActivity and consentInformation fields, which are filled in during the click.
 */
package de.quarebex.bruttonetto;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

final class ConsentResetListener implements android.content.DialogInterface.OnClickListener {
	
	ConsentInformation consentInformation;
	protected SettingsActivity settingsActivity;
	final ConsentResetDialogFragment dialogFragment;
	
	
	ConsentResetListener(ConsentResetDialogFragment dialogFragment) {
	  this.dialogFragment = dialogFragment;
  }


  @Override
	public void onClick(DialogInterface dialog, int which) {
		// The hosting activity must be a SettingsActivity, or this cast throws ClassCastException.
		// The same activity is passed to the update request below.
		settingsActivity = (SettingsActivity) dialogFragment.getActivity();
      		
      // Clear the stored TCF consent strings before asking again
      SharedPreferences.Editor edit = PreferenceManager
    			.getDefaultSharedPreferences(dialogFragment.getContext()).edit();
    	edit.remove("IABTCF_PurposeConsents");
    	edit.remove("IABTCF_VendorConsents");
    	edit.remove("IABTCF_VendorLegitimateInterests");
    	edit.remove("IABTCF_PurposeLegitimateInterests");
    	// commit() writes synchronously, so the four keys are already gone when the consent update
    	// request starts.
    	edit.commit();
  			
 

			ConsentRequestParameters params = new ConsentRequestParameters.Builder()
			.setTagForUnderAgeOfConsent(false)
			.build();
	
  // The ConsentInformation is stored in a field so that ConsentInfoListener can reach it through
  // this listener.
  this.consentInformation = UserMessagingPlatform.getConsentInformation(dialogFragment.getContext());
  // Success and failure are both reported to a ConsentInfoListener holding this listener.
  this.consentInformation.requestConsentInfoUpdate(
  		settingsActivity,
		   params,
		   new ConsentInfoListener(this),
		   new ConsentInfoListener(this));
	}

}
