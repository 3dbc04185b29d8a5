/*
 * Robolectric tests of what MainActivity does after the consent request at start. Each test fixes
 * the consent form's answer through the static ConsentForm.setNextAnswer before Ui.startMain, then
 * checks the consent status, the IAB purpose string stored in the default preferences, and whether
 * the ad banner or the house ad is visible. When consent is refused, an alert offers three
 * buttons: later, the pro version in the store, and the ad settings. The ad settings button shows
 * the consent form again, so a test can set a new answer before clicking it.
 */
package de.quarebex.bruttonetto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The consent request at the start, the banner, and what follows when ads are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndAdsTest {

    @After
    public void consentAgain() {
        // The answer is static state shared by all tests, so it goes back to consent here and a
        // refusing test cannot leak into the next one.
        ConsentForm.setNextAnswer(true);
    }

    private static String purposes(MainActivity a) {
        // The first character is the consent flag for the first purpose, "1" given and "0"
        // refused; null when nothing has been stored.
        return PreferenceManager.getDefaultSharedPreferences(a).getString("IABTCF_PurposeConsents", null);
    }

    @Test
    public void startAsksForConsentThenShowsTheBanner() {
        MainActivity a = Ui.startMain();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, a.consentInformation.getConsentStatus());
        assertTrue(purposes(a).startsWith("1"));
        assertFalse(a.dialogBlocked);
        assertEquals(View.VISIBLE, a.adView.getVisibility());
        assertEquals(View.GONE, a.houseAdContainer.getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The cards keep clear of the banner: its 50 dp and 20 more.
        assertEquals(70, a.findViewById(R.id.footer_spacer).getLayoutParams().height);
    }

    @Test
    public void refusedConsentAsksForTheProVersion() {
        ConsentForm.setNextAnswer(false);
        MainActivity a = Ui.startMain();
        // A refusal still stores a purpose string, with the first flag set to "0".
        assertTrue(purposes(a).startsWith("0"));
        assertEquals(View.GONE, a.adView.getVisibility());
        assertEquals(View.VISIBLE, a.houseAdContainer.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ohne Werbung geht's nicht", shadowOf(dialog).getTitle().toString());
        // "Später" closes it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.settle(a);
        assertFalse(dialog.isShowing());
        assertFalse(a.confirmationShown);
    }

    @Test
    public void proVersionButtonAndHouseAdOpenTheStore() {
        ConsentForm.setNextAnswer(false);
        MainActivity a = Ui.startMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button is the pro version offer; it starts the store page of the pro
        // package.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Ui.settle(a);
        assertEquals("market://details?id=de.quarebex.bruttonetto.pro", shadowOf(a).getNextStartedActivity().getDataString());
        // The house ad that replaces the banner leads to the same store page.
        a.houseAdContainer.performClick();
        assertEquals("market://details?id=de.quarebex.bruttonetto.pro", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void adSettingsButtonShowsTheConsentFormAgain() {
        ConsentForm.setNextAnswer(false);
        MainActivity a = Ui.startMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Set before the click, because the negative button shows the consent form again and that
        // form reads the next answer.
        ConsentForm.setNextAnswer(true);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ui.settle(a);
        assertFalse(dialog.isShowing());
        assertTrue(purposes(a).startsWith("1"));
        assertEquals(View.VISIBLE, a.adView.getVisibility());
        assertEquals(View.GONE, a.houseAdContainer.getVisibility());
    }
}
