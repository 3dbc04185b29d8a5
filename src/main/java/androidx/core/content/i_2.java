package androidx.core.content;

import android.content.Context;
import android.widget.TextView;

import app.ui.AmountCallback;
import app.ui.TypefaceProvider;

import java.math.BigDecimal;

/**
 * An amount callback whose subclasses implement a (amount alone) and b (amount with the period
 * flag); also the dp and typeface helpers of the screens.
 */
public abstract class i_2 implements AmountCallback {

    public abstract void a(BigDecimal value);

    public abstract void b(BigDecimal value, boolean flag);

    @Override
    public final void onAmount(BigDecimal value) {
        a(value);
    }

    @Override
    public final void onAmountWithFlag(BigDecimal value, boolean flag) {
        b(value, flag);
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int h(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Medium face, for headlines and the net amount.
     */
    public static void t(TextView view) {
        view.setTypeface(TypefaceProvider.getInstance(view.getContext().getAssets()).getMedium());
    }

    public static void u(TextView view) {
        view.setTypeface(TypefaceProvider.getInstance(view.getContext().getAssets()).getRegular());
    }
}
