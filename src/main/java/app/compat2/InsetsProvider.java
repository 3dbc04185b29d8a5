/*
 * A single shared instance returns WindowInsets.Type.systemBars(), which is a type mask and not a
 * pixel size.
 */
package app.compat2;

import android.view.WindowInsets;

final class InsetsProvider {
    public static final InsetsProvider instance = new InsetsProvider();

    public final int getInsets() {
        return WindowInsets.Type.systemBars();
    }
}
