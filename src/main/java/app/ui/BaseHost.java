package app.ui;

/**
 * Has no methods; it tags the screen that hosts an AmountInput.
 */
public interface BaseHost {
}
