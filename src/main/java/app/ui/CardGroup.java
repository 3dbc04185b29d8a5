/*
 * A titled group of cards with a moreShown flag that can only be switched on. CardListAdapter
 * turns each group into a header row, its card rows and a footer row, and may add a question row
 * after a group marked moreShown.
 */
package app.ui;

import java.util.ArrayList;

public final class CardGroup {
    private boolean moreShown;
    private String title;
    private ArrayList cards = new ArrayList();
    public final void addCard(CardItem card) {
        this.cards.add(card);
    }

    public final String getTitle() {
        return this.title;
    }

    public final ArrayList getCards() {
        return this.cards;
    }

    public final boolean isMoreShown() {
        return this.moreShown;
    }

    public final void markMoreShown() {
        this.moreShown = true;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
