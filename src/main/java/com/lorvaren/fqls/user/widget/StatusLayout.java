/*
 * Covers a screen's content with a status page while leaving views with chosen ids visible and
 * usable. showStatus first undoes any earlier status, inflates the page once and reuses it, and
 * fills its texts. It then walks the other children, making each visible view that holds no
 * excluded id invisible and recording it in hiddenViews. hideStatus runs before each new status
 * and on a click on the page. It restores exactly the recorded views, so views hidden by other
 * code stay hidden. onLayout places the page below the lowest excluded view.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of every BaseActivity screen. It holds the content layout and can cover it with a status
 * page (image, texts); a click on the page brings the content back and calls the listener.
 */
public class StatusLayout extends FrameLayout {
    /**
     * Created on the first showStatus and kept as a child afterwards; later calls change only its
     * content and visibility.
     */
    private View statusView;
    private List<Integer> excludeIds;
    /**
     * Holds only the views this class made INVISIBLE. It is emptied each time they are restored.
     */
    private final List<View> hiddenViews = new ArrayList<>();

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Views whose ids are in excludeIds (e.g. the toolbar) stay visible, and the page starts below
     * them. A null background keeps the page's default image.
     */
    public void showStatus(Drawable background, String city, String title, String tip,
                           final OnClickListener onClickListener, List<Integer> excludeIds) {
        // Restoring first means a repeated showStatus does not treat the views it hid before as
        // hidden by someone else.
        hideStatus();
        if (statusView == null) {
            statusView = LayoutInflater.from(getContext()).inflate(R.layout.view_status, this, false);
            addView(statusView);
        }
        if (background != null) {
            ((ImageView) statusView.findViewById(R.id.img_status)).setImageDrawable(background);
        }
        setStatusText(R.id.txt_status_city, city);
        setStatusText(R.id.txt_status_title, title);
        setStatusText(R.id.txt_status_tip, tip);
        // Each call replaces the click listener, so only the latest onClickListener runs. The page
        // is hidden before that listener is called.
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStatus();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        // Kept for onLayout, which must find the same views to place the page. It has to be set
        // before the walk below, because hideExcept reads it.
        this.excludeIds = excludeIds;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != statusView) {
                hideExcept(getChildAt(i));
            }
        }
        statusView.setVisibility(VISIBLE);
    }

    public void showError(OnClickListener onClickListener) {
        showStatus(null, null, getContext().getString(R.string.status_error_content),
                getContext().getString(R.string.status_error_tip), onClickListener, null);
    }

    private void setStatusText(int id, String text) {
        TextView textView = (TextView) statusView.findViewById(id);
        textView.setText(text);
        // A null text hides its line instead of showing it empty; showError relies on this to drop
        // the city line.
        textView.setVisibility(text == null ? GONE : VISIBLE);
    }

    private void hideStatus() {
        for (View view : hiddenViews) {
            view.setVisibility(VISIBLE);
        }
        hiddenViews.clear();
        if (statusView != null) {
            statusView.setVisibility(GONE);
        }
    }

    private void hideExcept(View view) {
        if (!holdsExcluded(view)) {
            // Only VISIBLE views are hidden and recorded. INVISIBLE keeps their space, so the
            // excluded views around them do not move.
            if (view.getVisibility() == VISIBLE) {
                view.setVisibility(INVISIBLE);
                hiddenViews.add(view);
            }
        } else if (!excludeIds.contains(view.getId())) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideExcept(group.getChildAt(i));
            }
        }
    }

    private boolean holdsExcluded(View view) {
        // With no ids, no view holds an excluded one, so every visible child is hidden whole.
        if (excludeIds != null) {
            for (int id : excludeIds) {
                // findViewById also matches the view itself, so an excluded view answers true here
                // as well.
                if (view.findViewById(id) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (statusView != null && statusView.getVisibility() == VISIBLE) {
            // The page starts below the lowest visible excluded view.
            int offset = 0;
            if (excludeIds != null) {
                for (int id : excludeIds) {
                    View view = findViewById(id);
                    if (view != null) {
                        // getDrawingRect gives the view's own box, and
                        // offsetDescendantRectToMyCoords moves it into this layout's coordinates.
                        // This way nested excluded views are measured from this layout's top.
                        Rect rect = new Rect();
                        view.getDrawingRect(rect);
                        offsetDescendantRectToMyCoords(view, rect);
                        offset = Math.max(offset, rect.bottom);
                    }
                }
            }
            // The page is laid out again from offset down to the bottom, replacing the position
            // the FrameLayout pass gave it.
            statusView.layout(0, offset, right - left, bottom - top);
        }
    }
}
