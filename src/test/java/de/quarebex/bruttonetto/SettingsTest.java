/*
 * Robolectric checks of the settings screen, reached from the main screen's "Weitere
 * Einstellungen" card and driven through Ui as a user would. Feature toggles there add cards to
 * the main screen. Switched off, a feature's card goes and the value entered on it is dropped, so
 * the net returns to the 3.000 € figure. The ad-settings entry asks in a dialog before it clears
 * the stored consent. A test may change the answer set with ConsentForm.setNextAnswer, so it is
 * put back to true after every test.
 */
package de.quarebex.bruttonetto;

import static de.quarebex.bruttonetto.Ui.eur;
import static de.quarebex.bruttonetto.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen, opened from the main screen's last card.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void consentAgain() {
        ConsentForm.setNextAnswer(true);
    }

    /**
     * Each label is flipped, not switched on: for a feature that is already on, this turns it off,
     * as the test below does for the bAV. Back finishes the settings screen, and Ui.close then
     * hands its result to the main screen.
     */
    private static void switchFeatures(MainActivity main, String... labels) {
        Ui.tap(main, "Weitere Einstellungen");
        SettingsActivity settings = Ui.open(main, SettingsActivity.class);
        for (String label : labels) {
            boolean on = Ui.on(settings, label);
            Ui.tap(settings, label);
            assertEquals(!on, Ui.on(settings, label));
        }
        Ui.back(settings);
        Ui.close(main, settings);
    }

    @Test
    public void switchedFeaturesShowTheirCardsAndResetWhenOff() {
        MainActivity main = Ui.startWith3000();
        assertNull(Ui.card(main, "Firmenrad"));
        switchFeatures(main, "Firmenrad", "Betriebliche Altersvorsorge");
        assertNotNull(Ui.card(main, "Firmenrad"));
        Ui.tap(main, "Betriebliche Altersvorsorge");
        Ui.type(main, "100", "OK");
        // With 100 € bAV the net drops from 2.026,06 € (3.000 € gross alone) to 1.971,22 €, which
        // is 54,84 € less.
        assertEquals(eur("1.971,22"), text(main, R.id.head_3_number));
        switchFeatures(main, "Betriebliche Altersvorsorge");
        assertNull(Ui.card(main, "Betriebliche Altersvorsorge"));
        assertNotNull(Ui.card(main, "Firmenrad"));
        // The bAV entered is reset, so the net is as before.
        assertEquals(eur("2.026,06"), text(main, R.id.head_3_number));
    }

    @Test
    public void adSettingsResetTheConsent() {
        MainActivity main = Ui.startMain();
        Ui.tap(main, "Weitere Einstellungen");
        SettingsActivity settings = Ui.open(main, SettingsActivity.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        Ui.tap(settings, "Werbeeinstellungen");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps the answer stored at start, which consents, so the
        // purpose string still starts with "1".
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ui.settle(settings);
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getString("IABTCF_PurposeConsents", "").startsWith("1"));
        // OK: the stored answer goes, the consent is requested again and the form records a new one.
        Ui.tap(settings, "Werbeeinstellungen");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The next form answer is a refusal, so the newly stored purpose string starts with "0".
        ConsentForm.setNextAnswer(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.settle(settings);
        assertTrue(prefs.getString("IABTCF_PurposeConsents", "").startsWith("0"));
    }
}
