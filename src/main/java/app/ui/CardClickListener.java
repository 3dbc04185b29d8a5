/*
 * CardOnClickListener calls onCardClick for any code but 0 and 1, and only when a listener is set.
 */
package app.ui;

/**
 * Receives clicks on card rows: code 2 for the more-apps row, 3 for any other row.
 */
public interface CardClickListener {
    public void onCardClick(int code);
}
