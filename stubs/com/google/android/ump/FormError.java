/*
 * Stand-in for the consent SDK's error; the stand-ins report none.
 */
package com.google.android.ump;

public final class FormError {
    public String getMessage() {
        return "";
    }
}
