package app.ui;

import android.view.animation.OvershootInterpolator;

public final class SoftOvershootInterpolator extends OvershootInterpolator {
    public SoftOvershootInterpolator(int numDismissableCards) {
        // Tension is 1.3 for exactly one dismissable card and 1.5 for any other count, zero
        // included.
        super(numDismissableCards == 1 ? 1.3F : 1.5F);
    }

}
