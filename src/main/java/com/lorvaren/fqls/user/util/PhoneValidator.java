/*
 * Checks only the shape of a mobile number with a regular expression; nothing is shown to the
 * user.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;

public class PhoneValidator {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19. Shows no toast.
     */
    public static boolean isPhoneNumber(Context context, String phone) {
        // matches needs the whole string: 13912345678 passes, the same number with +86 in front
        // does not.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
