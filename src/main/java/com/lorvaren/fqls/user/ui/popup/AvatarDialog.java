/*
 * A full-screen, dimmed, focusable PopupWindow inflated from popup_avatar, whose
 * setOnClickListener maps its three buttons to the listener's three methods. The popup never
 * dismisses itself, so each listener method must call dismiss for the popup to close.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvaren.fqls.user.R;

/**
 * Bottom popup choosing where a new avatar comes from: the camera or the gallery. Each button
 * only reports to the listener, which closes the popup itself.
 */
public class AvatarDialog extends PopupWindow {

    public interface OnClickListener {
        void onTakePhoto();

        void onPickPhoto();

        void onCancel();
    }

    /**
     * Kept so that setOnClickListener, called after construction, can find the buttons.
     */
    private final View contentView;

    public AvatarDialog(Context context) {
        // Inflated without a parent, so the size comes from the setWidth and setHeight calls
        // below.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_avatar, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The 0x66 alpha gives a semi-transparent black layer over the whole screen behind the
        // buttons.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Focusable so the popup takes key events, which lets the back key close it.
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnim);
    }

    /**
     * Until this is called the buttons do nothing, and a later call replaces all three handlers;
     * listener must not be null.
     */
    public void setOnClickListener(final OnClickListener listener) {
        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTakePhoto();
            }
        });
        contentView.findViewById(R.id.tv_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickPhoto();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }
}
