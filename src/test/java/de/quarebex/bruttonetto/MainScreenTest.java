/*
 * Robolectric tests that drive MainActivity the way a user does: Ui.tap on a card closes the
 * sliding pane and shows the keypad or a selection list, Ui.type presses keypad keys, Ui.pick
 * chooses a list row, and closing the input with OK or a pick opens the pane again. The results
 * are then read from the header numbers head_1 to head_3 and the detail lines more_head_1 to
 * more_head_9. Settings and stored preferences in "bruno_preferences" are written before the
 * activity starts, because the screen reads them on start. The expected amounts are the app's own
 * results for the entries, mostly from a monthly gross of 3.000 €.
 */
package de.quarebex.bruttonetto;

import static de.quarebex.bruttonetto.Ui.eur;
import static de.quarebex.bruttonetto.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;

import app.ui.CardGroup;
import app.ui.CardItem;
import app.ui.CardListAdapter;
import csv.KkLoader;
import de.quarebex.bruttonetto.cross.SettingKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's jobs, driven through its cards, lists and keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void grossSalaryGivesThePayslip() {
        MainActivity a = Ui.startMain();
        Ui.tap(a, "Monatsgehalt");
        assertFalse(Ui.paneOpen(a));
        // OK closes the keypad and opens the pane again with the new results.
        Ui.type(a, "3000", "OK");
        assertTrue(Ui.paneOpen(a));
        assertEquals(eur("3.000,00"), text(a, R.id.head_1_number));
        assertEquals(eur("-973,94"), text(a, R.id.head_2_number));
        assertEquals(eur("2.026,06"), text(a, R.id.head_3_number));
        assertEquals(eur("3.000,00"), Ui.value(a, "Monatsgehalt"));
        // The seven detail amounts add up to the 973,94 in the second header line: 317,08 + 25,36
        // + 279 + 39 + 244,50 + 69 = 973,94, and 3.000,00 − 973,94 = 2.026,06.
        String[] details = {"317,08", "0,00", "25,36", "279,00", "39,00", "244,50", "69,00"};
        int[] ids = {R.id.more_head_1_number, R.id.more_head_2_number, R.id.more_head_3_number, R.id.more_head_4_number,
                R.id.more_head_5_number, R.id.more_head_6_number, R.id.more_head_7_number};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(eur(details[i]), text(a, ids[i]));
        }
    }

    @Test
    public void secondEntryShowsChangeHintsThatFade() {
        MainActivity a = Ui.startWith3000();
        Ui.tap(a, "Monatsgehalt");
        Ui.type(a, "3500", "OK");
        // The hints show the difference from the previous result: net rises by 269,82 when the
        // gross goes from 3.000 to 3.500.
        assertEquals("+269,82", text(a, R.id.head_3_hint));
        assertEquals("+115,67", text(a, R.id.more_head_1_hint));
        // Five seconds of main looper time are enough for the hints to be cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", text(a, R.id.head_3_hint));
        assertEquals("", text(a, R.id.more_head_1_hint));
    }

    @Test
    public void changeHintsStayWhenSetToSkipHiding() {
        Ui.setting(SettingKey.SKIP_HIDE_CHANGES);
        MainActivity a = Ui.startWith3000();
        Ui.tap(a, "Monatsgehalt");
        Ui.type(a, "3500", "OK");
        // Eight seconds, longer than the time that clears the hints in the previous test, and the
        // hint stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("+269,82", text(a, R.id.head_3_hint));
    }

    @Test
    public void periodSwitchConvertsTheEntry() {
        MainActivity a = Ui.startMain();
        Ui.tap(a, "Monatsgehalt");
        Ui.type(a, "3000");
        a.findViewById(R.id.gehalt_switch_jahr).performClick();
        // Switching to the year multiplies the typed monthly entry by 12: 3.000 × 12 = 36.000.
        assertEquals("36.000 €", text(a, R.id.calc_number_1));
        Ui.type(a, "OK");
        assertEquals("Brutto pro Jahr", text(a, R.id.head_1));
        assertEquals(eur("36.000,00"), text(a, R.id.head_1_number));
        assertEquals("Jahresgehalt", text(Ui.card(a, "Monatsgehalt"), R.id.card_text_1));
        // A monthly entry after a yearly one starts on the month again.
        a.showInputDialog(3, new ConsentFormListener(new ActionDispatcher(a, 5)), "Gehalt", new BigDecimal("4000"), null);
        Ui.type(a, "OK");
        assertEquals("Brutto pro Monat", text(a, R.id.head_1));
        assertEquals(eur("4.000,00"), text(a, R.id.head_1_number));
    }

    @Test
    public void periodSwitchLeftWithoutOkIsDropped() {
        MainActivity a = Ui.startMain();
        Ui.tap(a, "Monatsgehalt");
        a.findViewById(R.id.gehalt_switch_jahr).performClick();
        // Back without OK discards the switch to the year, so the next entry is again monthly.
        Ui.back(a);
        Ui.tap(a, "Monatsgehalt");
        Ui.type(a, "4000", "OK");
        assertEquals("Brutto pro Monat", text(a, R.id.head_1));
        assertEquals(eur("4.000,00"), Ui.value(a, "Monatsgehalt"));
    }

    @Test
    public void keypadKeys() {
        MainActivity a = Ui.startWith3000();
        Ui.tap(a, "Monatsgehalt");
        // The keypad opens with the card's current value as a preset.
        assertEquals("3.000 €", text(a, R.id.calc_number_1));
        // The first key replaces the preset; the fraction takes two digits.
        Ui.type(a, "1234", ",", "567");
        // The third fraction digit 7 is dropped, since the fraction holds two digits.
        assertEquals("1.234,56 €", text(a, R.id.calc_number_1));
        // Each DEL removes one character: first the fraction digits, then the comma, then the last
        // integer digit.
        String[] afterDel = {"1.234,5 €", "1.234, €", "1.234 €", "123 €"};
        for (String shown : afterDel) {
            Ui.type(a, "DEL");
            assertEquals(shown, text(a, R.id.calc_number_1));
        }
        Ui.type(a, "AC");
        assertEquals("0 €", text(a, R.id.calc_number_1));
        Ui.type(a, "OK");
        assertTrue(Ui.paneOpen(a));
        // AC and OK store zero, shown as 0,00.
        assertEquals(eur("0,00"), Ui.value(a, "Monatsgehalt"));
    }

    @Test
    public void wantedNetFindsTheGross() {
        MainActivity a = Ui.startMain();
        Ui.tap(a, "Wunschnetto");
        Ui.type(a, "2026", ",", "06", "OK");
        assertEquals(eur("2.026,06"), text(a, R.id.head_3_number));
        // The entered net is 2.026,06, the net of 3.000 gross, yet the gross found is 2.999,90, so
        // the test checks the search result as shown rather than an exact inverse.
        assertEquals(eur("2.999,90"), text(a, R.id.head_1_number));
        assertEquals(eur("2.026,06"), Ui.value(a, "Wunschnetto"));
    }

    @Test
    public void taxClassAndStateLists() {
        MainActivity a = Ui.startWith3000();
        Ui.tap(a, "Steuerklasse");
        assertFalse(Ui.paneOpen(a));
        assertEquals("Steuerklasse", text(a, R.id.selection_list_header_text));
        Ui.pick(a, "III");
        assertTrue(Ui.paneOpen(a));
        assertEquals("III", Ui.value(a, "Steuerklasse"));
        // Class III lowers the first detail line from 317,08 to 60,50 at the same gross.
        assertEquals(eur("60,50"), text(a, R.id.more_head_1_number));
        // IV with factor asks for the factor; its first key goes into the fraction.
        Ui.tap(a, "Steuerklasse");
        Ui.pick(a, "IV mit Faktor");
        // Picking IV with factor does not open the pane; the keypad asks for the factor first.
        assertFalse(Ui.paneOpen(a));
        assertEquals("Faktor auf der LohnSt.-Karte", text(a, R.id.calc_text_1));
        Ui.type(a, "9", "OK");
        assertEquals("IV mit Faktor", Ui.value(a, "Steuerklasse"));
        assertEquals(eur("285,33"), text(a, R.id.more_head_1_number));
        // Saxony: higher employee care rate, church tax 9 %.
        Ui.tap(a, "Bundesland");
        Ui.pick(a, "Sachsen");
        assertEquals("Sachsen", Ui.value(a, "Bundesland"));
        assertEquals(eur("84,00"), text(a, R.id.more_head_7_number));
        assertEquals(eur("281,58"), text(a, R.id.more_head_1_number));
        assertEquals(eur("25,34"), text(a, R.id.more_head_3_number));
    }

    @Test
    public void employmentMonthAndChildrenLists() {
        MainActivity a = Ui.startWith3000();
        Ui.tap(a, "Beschäftigungsart");
        Ui.pick(a, "Beamter");
        assertEquals("Beamter", Ui.value(a, "Beschäftigungsart"));
        assertEquals(eur("0,00"), text(a, R.id.more_head_4_number));
        assertEquals(eur("0,00"), text(a, R.id.more_head_5_number));
        assertEquals(eur("471,00"), text(a, R.id.more_head_6_number));
        Ui.tap(a, "Monat");
        Ui.pick(a, "Februar");
        assertEquals("Februar", Ui.value(a, "Monat"));
        // The card for children under 25 appears only once the children toggle is switched on.
        assertEquals(null, Ui.card(a, "Kinder unter 25"));
        Ui.tap(a, "Kinder");
        assertEquals(eur("102,00"), text(a, R.id.more_head_7_number));
        Ui.tap(a, "Kinder unter 25");
        Ui.pick(a, "2");
        assertEquals("2", Ui.value(a, "Kinder unter 25"));
        assertEquals(eur("94,50"), text(a, R.id.more_head_7_number));
        Ui.tap(a, "Kinderfreibetrag");
        Ui.pick(a, "1");
        assertEquals("1", Ui.value(a, "Kinderfreibetrag"));
        assertEquals(eur("15,08"), text(a, R.id.more_head_3_number));
    }

    @Test
    public void insurerList() throws Exception {
        MainActivity a = Ui.startWith3000();
        Ui.tap(a, "Krankenkasse");
        ListView list = a.findViewById(R.id.selection_list);
        // Adapter row 1 is the list's first header and row 2 a group headline with its rate in
        // text2; row 0 is not checked.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Zusatzbeitrag Krankenkasse", text(first, R.id.headline));
        View tk = list.getAdapter().getView(2, null, list);
        assertEquals("Bundesweit 2024", text(tk, R.id.headline));
        assertEquals("1,2 %", text(tk, R.id.text2));
        Ui.pick(a, "Techniker Krankenkasse (TK)");
        assertEquals("Tec 14,6+1,2 %", Ui.value(a, "Krankenkasse"));
        // 237,00 is half of (14,6 + 1,2) % of 3.000, i.e. half of 474,00.
        assertEquals(eur("237,00"), text(a, R.id.more_head_6_number));
        // The first entry asks for the rate.
        Ui.tap(a, "Krankenkasse");
        Ui.pick(a, "Manuelle Eingabe");
        assertEquals("Zusatzbeitrag Krankenversicherung", text(a, R.id.calc_text_1));
        Ui.type(a, "2", ",", "5", "OK");
        // A manual rate has no insurer name, so the label starts with a space; 256,50 is half of
        // 17,1 % of 3.000.
        assertEquals(" 14,6+2,5 %", Ui.value(a, "Krankenkasse"));
        assertEquals(eur("256,50"), text(a, R.id.more_head_6_number));
        // A header line of a single field names the entries below it.
        int entries = a.kkEntries.size();
        // The header line "Regional" has a single field, and the insurer line below it gets
        // "Regional 2024" as its suffix.
        KkLoader.builder().configure().build().load(new ByteArrayInputStream("Regional\nAOK Plus,1.9,2.0\n".getBytes()),
                new ParsedEntryCallback(a, Integer.valueOf(a.getString(R.string.krankenkassse_maxchar)), false));
        assertEquals("Regional 2024", a.kkEntries.get(entries).getSuffix());
    }

    @Test
    public void toggles() {
        MainActivity a = Ui.startWith3000();
        assertTrue(Ui.on(a, "Kirchensteuer"));
        Ui.tap(a, "Kirchensteuer");
        assertFalse(Ui.on(a, "Kirchensteuer"));
        assertEquals(eur("0,00"), text(a, R.id.more_head_3_number));
        // Not over 23: no childless surcharge on care insurance.
        Ui.tap(a, "Älter als 23 Jahre");
        assertFalse(Ui.on(a, "Älter als 23 Jahre"));
        assertEquals(eur("51,00"), text(a, R.id.more_head_7_number));
        Ui.tap(a, "Krankenversicherung");
        assertEquals("Privat", Ui.value(a, "Krankenversicherung"));
        Ui.tap(a, "Beitrag Krankenvers.");
        Ui.type(a, "400", "OK");
        Ui.tap(a, "Beitrag Pflegevers.");
        Ui.type(a, "60", "OK");
        // The employer pays half of the premiums.
        assertEquals(eur("200,00"), text(a, R.id.more_head_6_number));
        assertEquals(eur("30,00"), text(a, R.id.more_head_7_number));
        Ui.tap(a, "mit Arbeitg. Zuschuss");
        assertFalse(Ui.on(a, "mit Arbeitg. Zuschuss"));
        // Without the employer subsidy the full 400,00 premium is deducted.
        assertEquals(eur("400,00"), text(a, R.id.more_head_6_number));
        assertEquals(eur("274,25"), text(a, R.id.more_head_1_number));
        Ui.tap(a, "Jahr");
        assertEquals("2023", Ui.value(a, "Jahr"));
        assertEquals(eur("293,25"), text(a, R.id.more_head_1_number));
    }

    @Test
    public void statusToggles() {
        MainActivity a = Ui.startWith3000();
        Ui.tap(a, "Beschäftigungsart");
        Ui.pick(a, "Nicht rentenversicherungspflichtig");
        // 471,00 is 15,7 % of 3.000; with sick pay, 489,00 is 16,3 %.
        assertEquals(eur("471,00"), text(a, R.id.more_head_6_number));
        // Sick pay raises the health rate from the reduced one to the general one.
        Ui.tap(a, "Mit Krankengeld");
        assertTrue(Ui.on(a, "Mit Krankengeld"));
        assertEquals(eur("489,00"), text(a, R.id.more_head_6_number));
        Ui.tap(a, "Beschäftigungsart");
        Ui.pick(a, "Beamter");
        // Civil servants get no sick pay card.
        assertEquals(null, Ui.card(a, "Mit Krankengeld"));
        Ui.tap(a, "Pauschale Beihilfe");
        assertTrue(Ui.on(a, "Pauschale Beihilfe"));
        // With the flat allowance the health line halves, 471,00 to 235,50.
        assertEquals(eur("235,50"), text(a, R.id.more_head_6_number));
        assertEquals(eur("60,00"), text(a, R.id.more_head_7_number));
    }

    @Test
    public void featureAmounts() {
        // Each setting enables the card for one optional amount, so all of them must be set before
        // the activity starts.
        for (SettingKey key : new SettingKey[] {SettingKey.GLEITZONE, SettingKey.MINI_JOB, SettingKey.STEUERFREIE_BEZUEGE,
                SettingKey.GELDWERTER_VORTEIL, SettingKey.NETTO_ABZUEGE, SettingKey.BAV, SettingKey.FREIBETRAG, SettingKey.VWL}) {
            Ui.setting(key);
        }
        MainActivity a = Ui.startMain();
        Ui.tap(a, "Monatsgehalt");
        Ui.type(a, "500", "OK");
        assertEquals(eur("18,00"), text(a, R.id.more_head_4_number));
        Ui.tap(a, "Mini-Job beachten");
        assertFalse(Ui.on(a, "Mini-Job beachten"));
        assertEquals(eur("46,50"), text(a, R.id.more_head_4_number));
        Ui.tap(a, "Monatsgehalt");
        Ui.type(a, "1500", "OK");
        assertEquals(eur("122,39"), text(a, R.id.more_head_4_number));
        Ui.tap(a, "Übergangsbereich beachten");
        assertEquals(eur("139,50"), text(a, R.id.more_head_4_number));
        Ui.tap(a, "Monatsgehalt");
        Ui.type(a, "3000", "OK");
        Ui.tap(a, "Geldwerter Vorteil");
        Ui.type(a, "100", "OK");
        assertEquals(eur("100,00"), Ui.value(a, "Geldwerter Vorteil"));
        assertEquals(eur("288,30"), text(a, R.id.more_head_4_number));
        Ui.tap(a, "Steuerfreie Bezüge");
        Ui.type(a, "200", "OK");
        assertEquals(View.VISIBLE, a.findViewById(R.id.head_line_6).getVisibility());
        // Extra tax-free pay adds a header line and raises net; when it counts as part of the
        // gross, the line goes and net drops to 2.071,22.
        assertEquals(eur("2.180,71"), text(a, R.id.head_3_number));
        Ui.tap(a, "Im Brutto enthalten");
        assertEquals(View.GONE, a.findViewById(R.id.head_line_6).getVisibility());
        assertEquals(eur("2.071,22"), text(a, R.id.head_3_number));
        Ui.tap(a, "Nettoabzüge");
        Ui.type(a, "50", "OK");
        assertEquals(eur("50,00"), text(a, R.id.more_head_9_number));
        // Net deductions come straight off net: 2.071,22 − 50,00 = 2.021,22.
        assertEquals(eur("2.021,22"), text(a, R.id.head_3_number));
        // bAV is capped at 4 % of the pension ceiling.
        Ui.tap(a, "Betriebliche Altersvorsorge");
        Ui.type(a, "1000", "OK");
        // The entry of 1.000 is stored as the cap of 604,00, which is 4 % of 15.100.
        assertEquals(eur("604,00"), Ui.value(a, "Betriebliche Altersvorsorge"));
        assertEquals(eur("604,00"), text(a, R.id.more_head_8_number));
        assertEquals(eur("1.683,32"), text(a, R.id.head_3_number));
        Ui.tap(a, "Steuerfreibetrag");
        Ui.type(a, "100", "OK");
        assertEquals(eur("140,91"), text(a, R.id.more_head_1_number));
        // The employer VwL card appears only after a total VwL amount has been entered.
        assertEquals(null, Ui.card(a, "VwL Arbeitgeber"));
        Ui.tap(a, "VwL Gesamt");
        Ui.type(a, "40", "OK");
        Ui.tap(a, "VwL Arbeitgeber");
        Ui.type(a, "26", ",", "59", "OK");
        assertEquals(eur("26,59"), Ui.value(a, "VwL Arbeitgeber"));
        assertEquals(eur("1.685,74"), text(a, R.id.head_3_number));
    }

    @Test
    public void detailPanelAndBack() {
        MainActivity a = Ui.startWith3000();
        View more = a.findViewById(R.id.head_more);
        assertEquals(View.GONE, more.getVisibility());
        a.findViewById(R.id.head_button_click).performClick();
        Ui.settle(a);
        assertEquals(View.VISIBLE, more.getVisibility());
        a.findViewById(R.id.head_button_click).performClick();
        Ui.settle(a);
        assertEquals(View.GONE, more.getVisibility());
        // Back leaves the calculator first, then closes the panel, then the app.
        a.findViewById(R.id.head_button_click).performClick();
        Ui.settle(a);
        Ui.tap(a, "Monatsgehalt");
        // Back from the keypad keeps the stored 3.000 and returns to the open pane with the detail
        // panel still shown.
        Ui.back(a);
        assertTrue(Ui.paneOpen(a));
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(eur("3.000,00"), Ui.value(a, "Monatsgehalt"));
        Ui.back(a);
        assertEquals(View.GONE, more.getVisibility());
        assertFalse(a.isFinishing());
        Ui.back(a);
        assertTrue(a.isFinishing());
    }

    /**
     * The rating row after the third day of use, as the list shows it; -1 when there is none.
     */
    private static View question(MainActivity a) {
        ListView list = a.findViewById(R.id.double_gallery_left);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CardItem && ((CardItem) item).isQuestion()) {
                return Ui.row(a, list, i);
            }
        }
        return null;
    }

    private static MainActivity startOnThirdDay() {
        // Two earlier days of use and a last day long past make this start count as the third day,
        // which shows the rating question.
        RuntimeEnvironment.getApplication().getSharedPreferences("bruno_preferences", 0).edit()
                .putInt("usage", 2).putString("lastDay", "2000-01-01").commit();
        return Ui.startMain();
    }

    @Test
    public void ratingCardLeadsToTheStore() {
        MainActivity a = startOnThirdDay();
        assertEquals("Gefällt dir die App?", text(question(a), R.id.question_text));
        question(a).findViewById(R.id.question_ok).performClick();
        Ui.settle(a);
        // Yes on the first question turns it into the store request, and yes there opens the store
        // and removes the row.
        assertEquals("Bewerte die App im Store", text(question(a), R.id.question_text));
        question(a).findViewById(R.id.question_ok).performClick();
        Ui.settle(a);
        assertEquals("market://details?id=de.quarebex.bruttonetto", shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(null, question(a));
        // Without a group that shows more there is no place for the question, and no row for it.
        ArrayList<CardGroup> groups = new ArrayList<>();
        groups.add(new CardGroup());
        // The count covers only the empty group's rows, with no extra row for the question.
        assertEquals(2, new CardListAdapter(groups, true, null, null).getCount());
    }

    @Test
    public void ratingCardLeadsToFeedback() {
        MainActivity a = startOnThirdDay();
        // No on the first question turns it into the feedback question.
        question(a).findViewById(R.id.question_cancel).performClick();
        Ui.settle(a);
        assertEquals("Was können wir verbessern?", text(question(a), R.id.question_text));
        question(a).findViewById(R.id.question_ok).performClick();
        Ui.settle(a);
        // The started intent carries the mail intent in its EXTRA_INTENT extra.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(null, question(a));
    }

    @Test
    public void savedSalaryComesBackOnRestart() {
        Ui.setting(SettingKey.GEHALT_SPEICHERN);
        // An empty stored input counts as none.
        RuntimeEnvironment.getApplication().getSharedPreferences("bruno_preferences", 0).edit().putString("input_main", "").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.settle(controller.get());
        Ui.tap(controller.get(), "Monatsgehalt");
        Ui.type(controller.get(), "3000", "OK");
        // Destroying the first activity is what saves the salary; the second start reads it back
        // and recomputes the net.
        controller.pause().stop().destroy();
        MainActivity a = Ui.startMain();
        assertEquals(eur("3.000,00"), Ui.value(a, "Monatsgehalt"));
        assertEquals(eur("2.026,06"), text(a, R.id.head_3_number));
    }

    @Test
    public void rotationKeepsValuesAndOpenPanel() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.settle(controller.get());
        Ui.tap(controller.get(), "Monatsgehalt");
        Ui.type(controller.get(), "3000", "OK");
        controller.get().findViewById(R.id.head_button_click).performClick();
        Ui.settle(controller.get());
        // Recreating the activity must keep the values, the open detail panel and the open pane.
        controller.recreate();
        MainActivity a = controller.get();
        Ui.settle(a);
        assertEquals(eur("3.000,00"), Ui.value(a, "Monatsgehalt"));
        assertEquals(eur("2.026,06"), text(a, R.id.head_3_number));
        assertEquals(View.VISIBLE, a.findViewById(R.id.head_more).getVisibility());
        assertTrue(Ui.paneOpen(a));
    }
}
