/*
 * Holds the device's API level as a boxed Integer, read once when the class loads.
 */
package app.compat;

import android.os.Build;

public final class SdkInfo {
    public static final Integer sdkVersion = Build.VERSION.SDK_INT;
}
