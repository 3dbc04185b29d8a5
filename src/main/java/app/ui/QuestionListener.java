/*
 * CardOnClickListener calls onRateOrFeedback for code 0 and onRateLater for code 1.
 */
package app.ui;

/**
 * Receives the answers of the rating card: OK and cancel.
 */
public interface QuestionListener {
    public void onRateOrFeedback();
    public void onRateLater();
}
