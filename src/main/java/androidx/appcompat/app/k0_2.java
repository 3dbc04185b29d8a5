package androidx.appcompat.app;

import java.math.BigDecimal;

public final class k0_2 {
    /**
     * The value with the given number of decimals, e.g. o(1, 2) is 1.00.
     */
    public static BigDecimal o(int value, int scale) {
        return new BigDecimal(value).setScale(scale);
    }
}
