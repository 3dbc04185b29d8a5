/*
 * One method with no arguments and no result, so a lambda can implement it.
 */
package app.ui;

/**
 * What a card or option row does when it is tapped; ClickForwarder calls it.
 */
public interface Action {
    public void perform();
}
