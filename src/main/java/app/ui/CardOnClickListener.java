/*
 * One listener per row, each holding its own code. onClick reads the adapter's listeners at the
 * moment of the tap, so a listener set after the row was built still gets the tap.
 */
package app.ui;

import android.view.View;

/**
 * Codes 0 (OK) and 1 (cancel) answer the rating card through questionListener; 2 and 3 go to
 * cardListener when one is set.
 */
final class CardOnClickListener implements View.OnClickListener {
    final CardListAdapter adapter;
    public final int code;

    CardOnClickListener(CardListAdapter adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        switch (this.code) {
            case 0:
                this.adapter.questionListener.onRateOrFeedback();
                break;
            case 1:
                this.adapter.questionListener.onRateLater();
                break;
            // Any code other than 0 and 1 goes to cardListener. When cardListener is null, the tap
            // is ignored.
            default:
                if (this.adapter.cardListener != null) {
                    this.adapter.cardListener.onCardClick(this.code);
                }
        }
    }
}
