/*
 * Null-safe text checks and a money-amount format check.
 */
package com.lorvaren.fqls.user.util;

import java.math.BigDecimal;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * Like isNotEmpty, but text of only whitespace counts as blank.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * A money amount above zero with at most two decimals, e.g. "10" or "0.5".
     */
    public static boolean isValidAmount(String str) {
        // The regex rejects leading zeros and a third decimal, e.g. "01" and "1.234" fail; signum
        // then rejects "0" and "0.00".
        return str != null && str.matches("(0|[1-9]\\d*)(\\.\\d{1,2})?") && new BigDecimal(str).signum() > 0;
    }
}
