package de.quarebex.bruttonetto;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.ui.ViewHelper;

/**
 * Runs after every global layout pass and does nothing once adSpaceReserved is set.
 */
final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivityBase activity;

    AdLayoutListener(MainActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivityBase activity = this.activity;
        if(!activity.adSpaceReserved) {
            activity.adSpaceReserved = true;
            // Only the non-pro version reserves space: the house ad container gets full width
            // and the computed height.
            if(!activity.isProVersion()) {
                int height = ViewHelper.dpToPx(activity.getApplicationContext(), activity.getExtraTopOffset());
                activity.findViewById(R.id.houseAdViewContainer).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                // On non-sw600 layouts the footer spacer is 20 taller than the ad container.
                if(!activity.isSw600()) {
                    activity.findViewById(R.id.footer_spacer).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dpToPx(activity.getApplicationContext(), 20.0) + height));
                }
            }
        }

    }
}
