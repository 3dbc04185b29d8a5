/*
 * Applies each animated integer value to a view size picked by kind. Kind 0 sets the width of a
 * FirmenradActivity's cancelButton, kind 1 the width of its okButton, and any other kind the
 * bottom padding of the cardList reached through a PanelAnimationListener.
 */
package de.quarebex.bruttonetto;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class AnimatedSizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    final Object target;

    public AnimatedSizeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int kind = this.kind;
        Object target = this.target;
        ViewGroup.LayoutParams params;
        // target must match the cast for its kind and the animator must yield Integer values, or a
        // ClassCastException follows.
        switch(kind) {
            case 0:
                int cancelWidth = ((Integer)animator.getAnimatedValue()).intValue();
                params = ((FirmenradActivity)target).cancelButton.getLayoutParams();
                // Setting the params again requests a new layout, so the new width shows.
                params.width = cancelWidth;
                ((FirmenradActivity)target).cancelButton.setLayoutParams(params);
                break;
            case 1:
                int okWidth = ((Integer)animator.getAnimatedValue()).intValue();
                params = ((FirmenradActivity)target).okButton.getLayoutParams();
                params.width = okWidth;
                ((FirmenradActivity)target).okButton.setLayoutParams(params);
                break;
            default:
                ((PanelAnimationListener)target).activity.cardList.setPadding(0, 0, 0, ((Integer)animator.getAnimatedValue()).intValue());
        }

    }
}
