package com.cylato.tools;

import java.math.BigDecimal;

public class DoubleUtils {
    /** Rounds an amount to two decimals (half up), e.g. 25.499999 gives 25.5. */
    public static double bigDecimal(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
