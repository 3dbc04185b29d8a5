/*
 * Records one throwable as suppressed by another after checking both are non-null, using
 * addSuppressed on KitKat or later or an unknown SDK, else the PlatformBase fallback.
 */
package app.compat;

import android.os.Build;

import platform.PlatformBase;
import util.Checks;

public class ThrowableSuppressor extends PlatformBase {
  @Override
  public final void suppress(Throwable cause, Throwable exception) {
    Checks.checkParameter(cause, "cause");
    Checks.checkParameter(exception, "exception");
    // An unknown SDK level is treated like one that supports addSuppressed.
    Integer sdkVersion = SdkInfo.sdkVersion;
    if (sdkVersion == null || sdkVersion.intValue() >= Build.VERSION_CODES.KITKAT) {
      cause.addSuppressed(exception);
    } else {
      super.suppress(cause, exception);
    }
  }
}
