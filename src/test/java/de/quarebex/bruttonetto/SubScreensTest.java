/*
 * Checks the bike, company-car and one-off pay screens. Each test stores its feature setting
 * before the main screen starts and enters 3.000 € gross. It then opens the sub-screen from its
 * card and fills it in through the keypad and selection lists, checking the computed figure.
 * Finally it confirms with OK or Cancel and checks what the main screen shows after Ui.close hands
 * the result back. Cancel drops the sub-screen's value, so the main net returns to 2.026,06 €, the
 * figure for 3.000 € alone.
 */
package de.quarebex.bruttonetto;

import static de.quarebex.bruttonetto.Ui.eur;
import static de.quarebex.bruttonetto.Ui.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import de.quarebex.bruttonetto.cross.SettingKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bike, company car and other-pay screens, opened from their cards on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SubScreensTest {

    @Test
    public void bikeBenefit() {
        Ui.setting(SettingKey.FIRMENRAD);
        MainActivity main = Ui.startWith3000();
        Ui.tap(main, "Firmenrad");
        FirmenradActivity bike = Ui.open(main, FirmenradActivity.class);
        Ui.tap(bike, "Listenpreis");
        Ui.type(bike, "3000", "OK");
        // A quarter of the price, in whole hundreds, 1 % of it a month.
        assertEquals(eur("7,00"), text(bike, R.id.firmenwagen_result_euro));
        assertEquals(View.VISIBLE, bike.findViewById(R.id.firmenwagen_result).getVisibility());
        assertEquals(bike.cancelButton.getWidth(), bike.okButton.getWidth());
        // No list price, no result.
        Ui.tap(bike, "Listenpreis");
        Ui.type(bike, "0", "OK");
        assertEquals(View.INVISIBLE, bike.findViewById(R.id.firmenwagen_result).getVisibility());
        Ui.tap(bike, "Listenpreis");
        Ui.type(bike, "3000", "OK");
        Ui.tap(bike, "Ist Gehaltsextra*");
        // Marked as a salary extra, the bike adds no taxable benefit.
        assertEquals(eur("0,00"), text(bike, R.id.firmenwagen_result_euro));
        Ui.tap(bike, "Ist Gehaltsextra*");
        Ui.tap(bike, "Fahrradart");
        Ui.pick(bike, "S-Pedelec bis 45 km/h");
        Ui.tap(bike, "Entf. Wohnung-Arbeit");
        Ui.type(bike, "10", "OK");
        // Plus 0.03 % of the base per kilometre.
        assertEquals(eur("9,10"), text(bike, R.id.firmenwagen_result_euro));
        // 9,10 € is 7,00 plus 700 × 0,03 % × 10 km = 2,10. The card shows only the short name of
        // the kind picked.
        assertEquals("S-Pedelec", Ui.value(bike, "Fahrradart"));
        bike.okButton.performClick();
        Ui.close(main, bike);
        assertEquals(eur("9,10"), Ui.value(main, "Firmenrad"));
        assertEquals(eur("279,85"), text(main, R.id.more_head_4_number));
        // The 9,10 € benefit costs 4,07 € of net against 2.026,06 €.
        assertEquals(eur("2.021,99"), text(main, R.id.head_3_number));
    }

    @Test
    public void otherPay() {
        Ui.setting(SettingKey.SONSTIGE_BEZUEGE);
        MainActivity main = Ui.startWith3000();
        Ui.tap(main, "Einmalzahlungen");
        SonstigeBezuegeActivity other = Ui.open(main, SonstigeBezuegeActivity.class);
        assertEquals(eur("36.000,00"), text(other, R.id.sonstige_bezuege_jahresgehalt_euro));
        Ui.tap(other, "Zusätzliches Gehalt");
        Ui.pick(other, "13. Gehalt");
        // The card shows the number of salaries: 13 means one extra salary of 3.000 €.
        assertEquals("13", Ui.value(other, "Zusätzliches Gehalt"));
        assertEquals(eur("3.000,00"), text(other, R.id.sonstige_bezuege_result_euro));
        Ui.tap(other, "Einmalzahlungen");
        Ui.type(other, "1000", "OK");
        // The 1.000 € one-off payment is added: 3.000 + 1.000.
        assertEquals(eur("4.000,00"), text(other, R.id.sonstige_bezuege_result_euro));
        Ui.tap(other, "Zusätzliches Gehalt");
        Ui.pick(other, "Manuelle Eingabe");
        // The comma is its own key, since Ui.type splits only digit-only strings.
        Ui.type(other, "13", ",", "5", "OK");
        assertEquals("13,5", Ui.value(other, "Zusätzliches Gehalt"));
        // 13,5 salaries are 1,5 extra salaries, which is 4.500 €, plus the 1.000 € one-off
        // payment.
        assertEquals(eur("5.500,00"), text(other, R.id.sonstige_bezuege_result_euro));
        Ui.tap(other, "Automatische Berechnung");
        Ui.tap(other, "Manuelle Eingabe");
        Ui.type(other, "40000", "OK");
        // The extra half salary now follows the yearly salary entered.
        assertEquals(eur("40.000,00"), text(other, R.id.sonstige_bezuege_jahresgehalt_euro));
        // 40.000 / 12 × 1,5 = 5.000, plus 1.000.
        assertEquals(eur("6.000,00"), text(other, R.id.sonstige_bezuege_result_euro));
        other.okButton.performClick();
        Ui.close(main, other);
        assertEquals(eur("6.000,00"), Ui.value(main, "Einmalzahlungen"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.head_line_5).getVisibility());
        assertEquals(eur("6.000,00"), text(main, R.id.head_5_number));
        assertEquals(eur("1.762,08"), text(main, R.id.more_head_1_number));
        assertEquals(eur("5.202,46"), text(main, R.id.head_3_number));
        Ui.tap(main, "Auf 12 Gehälter verteilen");
        // Spread over 12 salaries, 6.000 / 12 = 500 € is added each month instead.
        assertEquals(eur("500,00"), text(main, R.id.head_5_number));
        assertEquals(eur("2.294,45"), text(main, R.id.head_3_number));
        Ui.tap(main, "Einmalzahlungen");
        other = Ui.open(main, SonstigeBezuegeActivity.class);
        other.cancelButton.performClick();
        Ui.close(main, other);
        // Cancel removes the one-off pay: its line disappears and the net is back to the figure
        // for 3.000 €.
        assertEquals(View.GONE, main.findViewById(R.id.head_line_5).getVisibility());
        assertEquals(eur("2.026,06"), text(main, R.id.head_3_number));
    }

    /**
     * Opens the company-car screen from its card and enters a 40.000 € list price and 20 km. The
     * screen stays open for the caller, which must finish it and call Ui.close.
     */
    private static FirmenwagenActivity carScreen(MainActivity main) {
        Ui.tap(main, "Firmenwagen");
        FirmenwagenActivity car = Ui.open(main, FirmenwagenActivity.class);
        Ui.tap(car, "Listenpreis");
        Ui.type(car, "40000", "OK");
        Ui.tap(car, "Entf. Wohnung-Arbeit");
        Ui.type(car, "20", "OK");
        return car;
    }

    @Test
    public void companyCarBenefit() {
        Ui.setting(SettingKey.FIRMENWAGEN);
        MainActivity main = Ui.startWith3000();
        FirmenwagenActivity car = carScreen(main);
        // 1 % of the list price plus 0.03 % per kilometre: 400.00 + 240.00.
        assertEquals(eur("640,00"), text(car, R.id.firmenwagen_result_euro));
        assertEquals(View.VISIBLE, car.findViewById(R.id.firmenwagen_result).getVisibility());
        // Work days go up to the days of a year.
        Ui.tap(car, "Arbeitstage pro Jahr");
        Ui.type(car, "365", "OK");
        assertEquals("365", Ui.value(car, "Arbeitstage pro Jahr"));
        car.okButton.performClick();
        Ui.close(main, car);
        assertEquals(eur("640,00"), Ui.value(main, "Firmenwagen"));
        // The 640 € benefit costs 296,00 € of net against 2.026,06 €.
        assertEquals(eur("1.730,06"), text(main, R.id.head_3_number));
    }

    @Test
    public void electricCompanyCarWithOwnShareAndFlatTax() {
        Ui.setting(SettingKey.FIRMENWAGEN);
        MainActivity main = Ui.startWith3000();
        FirmenwagenActivity car = carScreen(main);
        Ui.tap(car, "Antriebsart");
        Ui.pick(car, "Elektro");
        // An electric car counts with a quarter of its price.
        assertEquals(eur("160,00"), text(car, R.id.firmenwagen_result_euro));
        Ui.tap(car, "Pauschale Versteuerung");
        // 15 days at 0.30 € per kilometre are taxed flat: 90.00 less.
        assertEquals("15", Ui.value(car, "Pauschale Steuer-Tage"));
        assertEquals(eur("70,00"), text(car, R.id.firmenwagen_result_euro));
        Ui.tap(car, "Eigenbeteiligung");
        Ui.tap(car, "Eigenbeteiligung pro Monat");
        Ui.type(car, "50", "OK");
        // The 50 € own share a month comes off: 70 − 50 = 20 €.
        assertEquals(eur("20,00"), text(car, R.id.firmenwagen_result_euro));
        car.okButton.performClick();
        Ui.close(main, car);
        // The benefit is taxed, the own share comes off the net.
        assertEquals(eur("20,00"), Ui.value(main, "Firmenwagen"));
        assertEquals(eur("280,86"), text(main, R.id.more_head_4_number));
        assertEquals(eur("1.967,07"), text(main, R.id.head_3_number));
        Ui.tap(main, "Firmenwagen");
        car = Ui.open(main, FirmenwagenActivity.class);
        // Reopened, the screen shows the result confirmed with OK before.
        assertEquals(eur("20,00"), text(car, R.id.firmenwagen_result_euro));
        car.cancelButton.performClick();
        Ui.close(main, car);
        // Cancel here clears the stored car values, so the card shows 0,00 € and the net returns
        // to the 3.000 € figure.
        assertEquals(eur("0,00"), Ui.value(main, "Firmenwagen"));
        assertEquals(eur("2.026,06"), text(main, R.id.head_3_number));
    }
}
