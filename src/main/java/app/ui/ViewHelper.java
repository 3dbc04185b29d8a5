/*
 * Static helpers: dp to pixels by display density, and the medium or regular face from
 * TypefaceProvider.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * The dp and typeface helpers of the screens.
 */
public final class ViewHelper {

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dpToPx(Context context, double dp) {
        // For example, 1.25 dp at density 2 gives 2.5, which Math.round turns into 3.
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Medium face, for headlines and the net amount.
     */
    public static void setMediumTypeface(TextView view) {
        view.setTypeface(TypefaceProvider.getInstance(view.getContext().getAssets()).getMedium());
    }

    /**
     * Same lookup as setMediumTypeface, but it sets the regular face.
     */
    public static void setRegularTypeface(TextView view) {
        view.setTypeface(TypefaceProvider.getInstance(view.getContext().getAssets()).getRegular());
    }
}
