/*
 * Keys for app settings. ConsentLoadListener.perform casts its payload to one of these and passes
 * it to toggleSetting.
 */
package de.quarebex.bruttonetto.cross;

public enum SettingKey {
        BAV,
        FREIBETRAG,
        GLEITZONE,
        FIRMENWAGEN,
        GELDWERTER_VORTEIL,
        GEHALT_SPEICHERN,
        VWL,
        SONSTIGE_BEZUEGE,
        STEUERFREIE_BEZUEGE,
        NETTO_ABZUEGE,
        FIRMENRAD,
        PRO,
        TOUCH_VIBRATE,
        SKIP_HIDE_CHANGES,
        MINI_JOB,
        KINDER_RESET;
}
