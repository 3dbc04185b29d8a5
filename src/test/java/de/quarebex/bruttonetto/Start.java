/*
 * Starts the app as a launcher would, taking the activity class from the package's launch intent,
 * and types a monthly gross on the keypad. It then prints the text of every fully visible TextView
 * and saves a PNG of the whole window under target. Native graphics mode makes draw produce real
 * pixels, so the picture shows the screen as laid out.
 */
package de.quarebex.bruttonetto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): MainActivity as the launcher intent names it, a gross salary typed in, then
 * the visible texts of the main screen and a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("de.quarebex.bruttonetto");
        // The class comes from the manifest through the launch intent, not from a fixed name.
        // getLaunchIntentForPackage gives null when no launcher activity is declared.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Ui.settle(activity);
        Ui.tap(activity, "Monatsgehalt");
        // Set with -Dgehalt. Only whole euros work: Ui.type splits only digit-only strings into
        // keys and sends anything else, such as "3000,50", as a single key that is not found.
        Ui.type(activity, System.getProperty("gehalt", "3000"), "OK");
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder under the working directory must exist, else opening the stream
        // throws.
        String path = System.getProperty("user.dir") + "/target/start-screen.png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + path);
    }

    private static void print(View view) {
        Rect shown = new Rect();
        // A view that is hidden, off screen, or clipped so that less than its full width shows is
        // skipped together with all its children. Buttons and other TextView subclasses print too.
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.width() < view.getWidth()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
