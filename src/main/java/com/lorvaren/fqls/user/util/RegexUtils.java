/*
 * Format checks by whole-string regular expressions; null input always gives false.
 */
package com.lorvaren.fqls.user.util;

public class RegexUtils {

    /**
     * A mainland ID card number: 15 digits, or 17 digits and a check digit or X.
     */
    public static boolean isIdCard(String idCard) {
        // Only the shape is checked, e.g. 17 digits then x passes; the check digit is not
        // computed.
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /**
     * 1 to 12 Chinese characters, letters, digits or underscores.
     */
    public static boolean isValidNickname(String nickname) {
        return nickname != null && nickname.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{1,12}");
    }
}
