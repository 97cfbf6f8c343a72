/*
 * Shows a full-width bottom popup with a title and an amount rounded to two places, then collects
 * a six-digit password from a KeyboardView keypad. Each key release updates the password string
 * held by the instance and redraws the dots in llDots, one visible per digit typed. When the sixth
 * digit arrives the popup dismisses itself and then hands the password to the callback; the close
 * icon dismisses without calling back. The password is not cleared on dismiss, so each instance
 * serves one entry.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

import java.math.BigDecimal;

/**
 * Bottom popup that shows what is paid (title and amount) and takes the 6-digit pay password on
 * the password keypad (R.xml.keyboard); the sixth digit closes it and hands the password on.
 */
public class RewardAmountDialog extends PopupWindow {

    public interface AmountCallback {
        void onPasswordEntered(String password);
    }

    private final AmountCallback callback;
    private final LinearLayout llDots;
    /**
     * Digits typed so far; reaching six ends the entry.
     */
    private String password = "";

    public RewardAmountDialog(Context context, String title, BigDecimal amount, AmountCallback callback) {
        this.callback = callback;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_pay_password, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) contentView.findViewById(R.id.tv_pay_title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tv_pay_amount)).setText("¥" + amount.setScale(2, BigDecimal.ROUND_HALF_UP));
        llDots = (LinearLayout) contentView.findViewById(R.id.ll_pay_dots);
        contentView.findViewById(R.id.iv_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        KeyboardView keyboardView = (KeyboardView) contentView.findViewById(R.id.keyboard_view);
        // Previews are off, so pressing a key shows no enlarged copy of it above the keypad.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setKeyboard(new Keyboard(context, R.xml.keyboard));
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onRelease(int primaryCode) {
                // 10..90 are the digits 1..9, 100 is 0, 110 deletes
                if (primaryCode >= 10 && primaryCode <= 100 && primaryCode % 10 == 0) {
                    // primaryCode / 10 % 10 yields the digit, e.g. 30 gives 3, and 100 gives 10 %
                    // 10 = 0.
                    password += primaryCode / 10 % 10;
                } else if (primaryCode == 110 && password.length() > 0) {
                    // A delete on an empty password falls through and changes nothing.
                    password = password.substring(0, password.length() - 1);
                }
                // Dots beyond the password length become INVISIBLE rather than GONE, so the row
                // keeps its width; how many dots exist comes from the layout.
                for (int i = 0; i < llDots.getChildCount(); i++) {
                    llDots.getChildAt(i).setVisibility(i < password.length() ? View.VISIBLE : View.INVISIBLE);
                }
                if (password.length() == 6) {
                    // The popup is dismissed before the callback runs, so anything the callback
                    // shows appears after this popup is gone.
                    dismiss();
                    RewardAmountDialog.this.callback.onPasswordEntered(password);
                }
            }

            // The remaining listener methods are required by the interface and do nothing; input
            // is handled only on key release.
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }
}
