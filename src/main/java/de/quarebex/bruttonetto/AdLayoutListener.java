package de.quarebex.bruttonetto;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.ui.ViewHelper;

/**
 * Runs after every global layout pass and does nothing while moreAnimated is set.
 */
final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivityBase activity;

    AdLayoutListener(MainActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivityBase activity = this.activity;
        if(!activity.moreAnimated) {
            activity.moreAnimated = true;
            // Only the non-pro version reserves space: the house ad container gets full width (-1)
            // and the computed height.
            if(!activity.isProVersion()) {
                int height = ViewHelper.dpToPx(activity.getApplicationContext(), activity.getExtraTopOffset());
                activity.findViewById(R.id.houseAdViewContainer).setLayoutParams(new FrameLayout.LayoutParams(-1, height));
                activity.getApplicationContext();
                // On non-sw600 layouts the footer spacer is 20 taller than the ad container.
                if(!activity.isSw600()) {
                    activity.findViewById(R.id.footer_spacer).setLayoutParams(new FrameLayout.LayoutParams(-1, ViewHelper.dpToPx(activity.getApplicationContext(), 20.0) + height));
                }
            }
        }

    }
}
