/*
 * Returns the system-bars inset type mask on Android R or later, otherwise 0.
 */
package app.compat2;

import android.os.Build;

public abstract class InsetsCompat {
    public static int getInsetsOrZero() {
        return     Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? InsetsProvider.instance.getInsets() : 0;
    }
}
