package app.compat2;

import androidx.core.view.n1_2;

/**
 * InsetsCompat reaches this only after its SDK_INT >= 30 check passes.
 */
final class InsetsProvider {
    public static final InsetsProvider instance = new InsetsProvider();

    public final int getInsets() {
        return n1_2.k();
    }
}
