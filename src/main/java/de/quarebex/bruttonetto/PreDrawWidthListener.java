/*
 * Sizes the OK and cancel buttons of three sliding activities once their list has been laid out,
 * picking the activity by kind: 0 Firmenrad, 1 Firmenwagen, and any other value SonstigeBezuege.
 * Because it runs in onPreDraw, the list width is already measured. The listener removes itself
 * first, so the sizing happens on the first pre-draw only.
 */
package de.quarebex.bruttonetto;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class PreDrawWidthListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    final BaseSlidingActivity activity;

    public PreDrawWidthListener(BaseSlidingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        int kind = this.kind;
        BaseSlidingActivity base = this.activity;
        switch(kind) {
            case 0: {
                FirmenradActivity activity = (FirmenradActivity)base;
                activity.okButton.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = activity.firmenradList.getWidth();
                // With a list price, both buttons share the list width: 1081 px gives 540 each,
                // with the odd pixel dropped by integer division. Without a list price, the widths
                // stay as they are.
                if(FirmenradActivity.hasListPrice(activity)) {
                    ViewGroup.LayoutParams okParams = activity.okButton.getLayoutParams();
                    int half = okParams.width = width / 2;
                    activity.okButton.setLayoutParams(okParams);
                    ViewGroup.LayoutParams cancelParams = activity.cancelButton.getLayoutParams();
                    cancelParams.width = half;
                    activity.cancelButton.setLayoutParams(cancelParams);
                }
                // Returning true lets this draw pass go ahead.
                return true;
            }
            case 1: {
                FirmenwagenActivity activity = (FirmenwagenActivity)base;
                activity.okButton.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = activity.listView.getWidth();
                if(FirmenwagenActivity.hasListPrice(activity)) {
                    ViewGroup.LayoutParams okParams = activity.okButton.getLayoutParams();
                    int half = okParams.width = width / 2;
                    activity.okButton.setLayoutParams(okParams);
                    ViewGroup.LayoutParams cancelParams = activity.cancelButton.getLayoutParams();
                    cancelParams.width = half;
                    activity.cancelButton.setLayoutParams(cancelParams);
                }
                return true;
            }
            default: {
                SonstigeBezuegeActivity activity = (SonstigeBezuegeActivity)base;
                activity.okButton.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = activity.listView.getWidth();
                // Without extra income, the cancel button alone spans the full list width; the
                // other two kinds leave the widths unchanged in that case.
                if(activity.hasExtraIncome()) {
                    ViewGroup.LayoutParams okParams = activity.okButton.getLayoutParams();
                    int half = okParams.width = width / 2;
                    activity.okButton.setLayoutParams(okParams);
                    ViewGroup.LayoutParams cancelParams = activity.cancelButton.getLayoutParams();
                    cancelParams.width = half;
                    activity.cancelButton.setLayoutParams(cancelParams);
                } else {
                    ViewGroup.LayoutParams cancelParams = activity.cancelButton.getLayoutParams();
                    cancelParams.width = width;
                    activity.cancelButton.setLayoutParams(cancelParams);
                }
                return true;
            }
        }
    }
}
