/*
 * Returns 6t^2 - 8t^3 + 3t^4: 0 at t=0 and 1 at t=1, flat at both ends, and 0.6875 at t=0.5.
 */
package app.ui;

import android.view.animation.Interpolator;

public final class EaseInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float timeRelative) {
        double t = (double)timeRelative;
        return (float)((Math.pow(t, 2.0)*6) - (Math.pow(t, 3.0)*8) +(Math.pow(t, 4.0)*3));
    }
}
