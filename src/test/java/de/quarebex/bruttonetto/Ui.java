/*
 * Static helpers that drive Robolectric screens the way a user would and read back what they show.
 * Cards are found by their view tag in the screen's list, keypad keys by their button text, and
 * selection rows by their first text. Every action ends with settle, so posted work and the
 * sliding pane finish before the next assertion. A child screen is built by open from the intent
 * its parent started. It must be finished and passed to close before the next open, because both
 * use the one controller in opened.
 */
package de.quarebex.bruttonetto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.CardItem;
import app.ui.Prefs;
import de.quarebex.bruttonetto.cross.SettingKey;
import de.quarebex.bruttonetto.view.MySlidingPaneLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Drives the screens as a user does: taps cards, list rows and keypad keys, and lets time pass so
 * that posted work runs and the sliding pane settles as on a device.
 */
final class Ui {
    /**
     * The controller of the screen last built by open, which close tears down. It is null until
     * the first open, and a second open before close replaces it.
     */
    private static ActivityController<? extends Activity> opened;

    static MainActivity startMain() {
        // setup runs create, start and resume and makes the window visible, so views are laid out
        // before settle.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    /**
     * Types 3.000 € as monthly gross, the baseline whose net, 2.026,06 €, the screen tests compare
     * against.
     */
    static MainActivity startWith3000() {
        MainActivity activity = startMain();
        tap(activity, "Monatsgehalt");
        type(activity, "3000", "OK");
        return activity;
    }

    /**
     * The screen the activity started for a result, created with that intent.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Peeking leaves the request queued so close can take it later. The assertion checks that
        // the tap started this screen; a tap that started nothing fails here.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        opened = Robolectric.buildActivity(screen, intent).setup();
        settle(opened.get());
        return screen.cast(opened.get());
    }

    /**
     * Hands the result of the finished screen back to the one that started it.
     */
    static void close(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        // The child's lifecycle ends before its result reaches the parent.
        opened.pause().stop().destroy();
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        // Robolectric matches the intent to the request code it was started with, and calls the
        // parent's onActivityResult with the child's result code and data.
        shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(from);
    }

    /**
     * Switches a feature on as the settings screen stores it.
     */
    static void setting(SettingKey key) {
        // Each test calls this before startMain, so the screens see the feature as on from the
        // start.
        Prefs.INSTANCE.openEditor(RuntimeEnvironment.getApplication());
        Prefs.INSTANCE.putSettingFlag(key, true, RuntimeEnvironment.getApplication());
    }

    /**
     * Whether the toggle card shows its "on" mark.
     */
    static boolean on(Activity activity, String label) {
        ImageView icon = card(activity, label).findViewById(R.id.card_icon);
        // The resource the drawable was created from decides: select_on means on, and any other
        // icon counts as off.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.select_on;
    }

    static String eur(String amount) {
        // A no-break space goes between the amount and the euro sign, so "7,00" becomes "7,00",
        // U+00A0, "€".
        return amount + "\u00a0€";
    }

    static boolean paneOpen(Activity activity) {
        return ((MySlidingPaneLayout) activity.findViewById(R.id.sliding_pane)).isOpen();
    }

    /**
     * A second passes; a sliding pane finishes its slide and reports it.
     */
    static void settle(Activity activity) {
        // Runs three rounds. Each moves the main looper one second ahead, steps the pane's scroll
        // by hand, then runs what that posted. The repeats let work posted in an earlier round run
        // too. Screens without a sliding pane only idle.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            MySlidingPaneLayout pane = activity.findViewById(R.id.sliding_pane);
            if (pane != null) {
                pane.computeScroll();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The card with this label in the screen's card list, scrolled into view; null when the list
     * does not show it.
     */
    static View card(Activity activity, String label) {
        ListView list = null;
        // The first of these lists that the screen has wins. A screen with none of them leaves
        // list null, and the next line throws.
        for (int id : new int[] {R.id.double_gallery_left, R.id.firmenwagen_list, R.id.sonstige_bezuege_list, R.id.settings_list}) {
            list = list != null ? list : activity.findViewById(id);
        }
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Cards are matched on the card view's tag, not its shown text, and items without a
            // custom view are skipped. setSelection scrolls the card into view before it is
            // returned.
            if (item instanceof CardItem && ((CardItem) item).getCustomView() != null
                    && label.equals(((CardItem) item).getCustomView().getTag())) {
                list.setSelection(i);
                return ((CardItem) item).getCustomView();
            }
        }
        return null;
    }

    static void tap(Activity activity, String label) {
        View card = card(activity, label);
        assertNotNull("no card " + label, card);
        card.performClick();
        settle(activity);
    }

    static String value(Activity activity, String label) {
        // Reads the card's first number field, e.g. "9,10 €" or "S-Pedelec".
        return text(card(activity, label), R.id.card_number_1);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses the calculator keys, e.g. "3000" then "OK".
     */
    static void type(Activity activity, String... keys) {
        for (String key : keys) {
            // Digit-only strings go key by key, so "3000" becomes "3", "0", "0", "0". Anything
            // else, such as "OK" or ",", is one key. Keys are looked up by button text under
            // calc_layout.
            for (String k : key.matches("\\d+") ? key.split("") : new String[] {key}) {
                Button button = button(activity.findViewById(R.id.calc_layout), k);
                assertNotNull("no key " + k, button);
                button.performClick();
            }
        }
        settle(activity);
    }

    private static Button button(View view, String text) {
        // Searches depth-first in child order; the first button whose text matches wins.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void back(Activity activity) {
        // Both events are sent because Back acts on the key up that follows a tracked key down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(activity);
    }

    /**
     * Scrolls the list to the row and returns its view as shown.
     */
    static View row(Activity activity, ListView list, int position) {
        list.setSelection(position);
        settle(activity);
        // Child views are numbered from the first visible row, so the position is made relative.
        // The result is null when the row is still not on screen.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Taps the row of the open selection list whose first text is this.
     */
    static void pick(Activity activity, String text) {
        ListView list = activity.findViewById(R.id.selection_list);
        // The adapter also counts header and footer rows, so only the positions between them, the
        // data rows, are tried, each scrolled into view first.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = row(activity, list, i);
            if (text.equals(text(row, R.id.text1))) {
                row.performClick();
                settle(activity);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
