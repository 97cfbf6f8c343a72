/*
 * Static input checks for forms: each returns true when the value is acceptable, and otherwise
 * shows a toast with a field-specific message and returns false. Callers can chain them with && so
 * only the first failing field is reported.
 */
package com.lorvaren.fqls.user.util;

import android.text.TextUtils;

import com.lorvaren.fqls.user.R;

/**
 * 验证方法
 *
 */
public class InputValidator {

    public static boolean checkNotEmpty(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show(AppUtils.getContext(), AppUtils.getString2(R.string.toast_input_not_empty_data));
            return false;
        }
        return true;
    }

    public static boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(AppUtils.getContext(), AppUtils.getString2(R.string.toast_please_input_code));
            return false;
        }
        return true;
    }

    public static boolean checkPhone(String phone) {
        // Only emptiness is checked here; AppUtils.checkPhone additionally requires 11 characters.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(AppUtils.getContext(), AppUtils.getString2(R.string.toast_please_input_phone));
            return false;
        }
        return true;
    }

    public static boolean checkIdCard(String cardNum) {
        if (!RegexUtils.isIdCard(cardNum)) {
            ToastUtil.show(AppUtils.getContext(), AppUtils.getString2(R.string.toast_please_input_id_card));
            return false;
        }
        return true;
    }
}
