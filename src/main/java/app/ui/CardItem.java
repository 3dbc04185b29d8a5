/*
 * Describes one row of the card list. The top, bottom, moreApps and question flags can only be
 * switched on. CardListAdapter checks them in that order, so the first flag that is set picks the
 * layout, and a card with none set is a middle card. A custom view, if present, is added into the
 * inflated layout, and the headline is shown only on top cards. itemId holds the row position that
 * the adapter assigns.
 */
package app.ui;

import android.view.View;

public final class CardItem {
    private View customView;
    private String headline;
    private boolean top;
    private boolean bottom;
    private boolean moreApps;
    private int itemId;
    private boolean question;

    public final String getHeadline() {
        return this.headline;
    }

    public final int getItemId() {
        return this.itemId;
    }


    public final View getCustomView() {
        return this.customView;
    }

    public final boolean isBottom() {
        return this.bottom;
    }

    public final boolean isTop() {
        return this.top;
    }

    public final boolean isMoreApps() {
        return this.moreApps;
    }

    public final boolean isQuestion() {
        return this.question;
    }

    public final void setBottom() {
        this.bottom = true;
    }

    public final void setTop() {
        this.top = true;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public final void setMoreApps() {
        this.moreApps = true;
    }

    public final void setQuestion() {
        this.question = true;
    }

    public final void setCustomView(View customView) {
        this.customView = customView;
    }
}
