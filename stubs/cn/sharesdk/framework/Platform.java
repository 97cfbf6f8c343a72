/* Stand-in for ShareSDK's Platform (not served by any registry): share() sends nothing anywhere; it
 * completes through the listener (onComplete, action ACTION_SHARE, the shared values as result) on
 * the main thread after the call returns. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always ends in onComplete; nothing here ever calls onError or onCancel, while in ShareSDK a
     * failed or cancelled share reports through those callbacks.
     */
    public void share(ShareParams params) {
        final HashMap<String, Object> result = new HashMap<>(params.values);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, result);
            }
        });
    }

    /** What to share; each platform class names it as its own ShareParams. */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }
    }
}
