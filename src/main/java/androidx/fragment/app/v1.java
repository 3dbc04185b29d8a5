package androidx.fragment.app;

/**
 * Compares two amount input types.
 */
public final class v1 {
    public static boolean d(int type, int other) {
        return type == other;
    }
}
