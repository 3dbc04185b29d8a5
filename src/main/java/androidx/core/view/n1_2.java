package androidx.core.view;

import android.view.WindowInsets;

/**
 * Needs API 30, where WindowInsets.Type exists.
 */
public final class n1_2 {
    /**
     * The inset types of the system bars.
     */
    public static int k() {
        return WindowInsets.Type.systemBars();
    }
}
