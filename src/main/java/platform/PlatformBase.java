/*
 * Gives a suppress hook that does nothing with either exception.
 */
package platform;

/**
 * Platform without Throwable.addSuppressed: the suppressed exception is dropped.
 */
public class PlatformBase {
    public void suppress(Throwable cause, Throwable exception) {
    }
}
