/*
 * Drives a view's height from a ValueAnimator: each frame's Integer value is written into the
 * view's layout params, which are set again so the new height is laid out.
 */
package de.quarebex.bruttonetto;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    HeightAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int height = ((Integer)animator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.height = height;
        this.view.setLayoutParams(params);
    }
}
