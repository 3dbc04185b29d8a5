package app.ui;

import android.view.animation.OvershootInterpolator;

public final class SoftOvershootInterpolator extends OvershootInterpolator {
    public SoftOvershootInterpolator(int variant) {
        // Tension is 1.3 for variant 1 and 1.5 for any other variant, 0 included.
        super(variant == 1 ? 1.3F : 1.5F);
    }

}
