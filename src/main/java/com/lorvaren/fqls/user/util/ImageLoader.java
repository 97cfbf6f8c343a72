/*
 * Loads images into ImageViews through Glide. A with() overload stores the caller in the static
 * target and returns the one shared instance, so the load call must follow straight after with(),
 * since a later with() from anywhere replaces the target. loadInto gets a manager suited to the
 * target from getRequestManager, and buildRequest turns the source into a request. The
 * placeholder, error image and optional circle crop are added before into(). URL and icon loads
 * use the circle crop; resource loads and the overload with explicit ids do not.
 */
package com.lorvaren.fqls.user.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.glide.CircleTransformation;

import java.io.File;

/**
 * <P>图片加载工具类</P>
 */
public class ImageLoader {
    private static ImageLoader instance = new ImageLoader();
    /**
     * Shared by every caller and read at load time by getRequestManager and getContext.
     */
    private static Object target;

    private ImageLoader() {}

    public static ImageLoader with(Activity activity) {
        return withTarget(activity);
    }

    public static ImageLoader with(Fragment fragment) {
        return withTarget(fragment);
    }

    public static ImageLoader with(Context context) {
        return withTarget(context);
    }

    private static ImageLoader withTarget(Object v) {
        target = v;
        return instance;
    }

    /**
     * 通过Glide加载网络图片
     * @param url 图片的URL
     * @param imageView 显示图片的视图
     */
    public void loadImage(String url, ImageView imageView) {
        // Uses the same default icon as placeholder and error image, with a circle crop built from
        // the target's context.
        loadInto(url, R.mipmap.ic_default_icon, R.mipmap.ic_default_icon, new CircleTransformation(getContext(target)), imageView);
    }

    public void load(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void loadImage(String url, ImageView imageView, int defaultId, int errorId) {
        loadInto(url, defaultId, errorId, null, imageView);
    }

    /**
     * 通过Glide加载图片资源
     * @param resourceId 资源ID
     * @param imageView 显示图片的视图
     */
    public void loadResource(Integer resourceId, ImageView imageView) {
        loadInto(resourceId, R.mipmap.ic_default, R.mipmap.ic_default_error, null, imageView);
    }

    /**
     * 通过Glide加载图标
     * @param resourceId 资源ID
     * @param imageView 显示图片的视图
     */
    public void loadResourceIcon(Integer resourceId, ImageView imageView) {
        loadInto(resourceId, R.mipmap.ic_default_icon, R.mipmap.ic_default_icon, new CircleTransformation(getContext(target)), imageView);
    }

    /**
     * A source of an unsupported type gives no builder, and then nothing is loaded and the view is
     * left as it was; an id of -1 skips that image.
     */
    private void loadInto(Object v, int placeHolderId, int errorId, Transformation transformation, ImageView imageView) {
        DrawableRequestBuilder builder = buildRequest(v, getRequestManager());

        if (builder != null) {
            if (transformation != null) {
                builder.bitmapTransform(transformation);
            }
            if (placeHolderId != -1) {
                builder.placeholder(placeHolderId);
            }
            if (errorId != -1) {
                builder.error(errorId);
            }
            builder.into(imageView);
        }
    }

    private DrawableRequestBuilder buildRequest(Object v, RequestManager manager) {
        DrawableTypeRequest builder = null;

        if (v instanceof String) {
            String url = (String) v;
            // A string without an http or https scheme is treated as a path on the app's server
            // and gets its base URL prefixed.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://www.app-server.example/".concat(url);
            }

            builder = manager.load(url);
        } else if (v instanceof Integer) {
            builder = manager.load((Integer) v);
        } else if (v instanceof File) {
            builder = manager.load((File) v);
        } else if (v instanceof Uri) {
            builder = manager.load((Uri) v);
        } else if (v instanceof Byte[]) {
            builder = manager.load((Byte[]) v);
        }

        return builder;
    }

    private RequestManager getRequestManager() {
        RequestManager manager;
        // A live Activity on API 17+ binds loads to its lifecycle. A destroyed one falls to the
        // Context branch, which then uses the application context. Below API 17 the Activity is
        // passed on as a plain Context.
        if (target instanceof Activity && Build.VERSION.SDK_INT >= 17 && !((Activity) target).isDestroyed()) {
            manager = Glide.with((Activity) target);
        } else if (target instanceof Fragment) {
            manager = Glide.with((Fragment) target);
        } else if (target instanceof android.app.Fragment) {
            manager = Glide.with((android.app.Fragment) target);
        } else if (target instanceof Context) {
            manager = Glide.with(target instanceof Activity && Build.VERSION.SDK_INT >= 17
                    ? ((Context) target).getApplicationContext() : (Context) target);
        } else {
            // A target of any other type loads with the app-wide context.
            manager = Glide.with(AppUtils.getContext());
        }

        return manager;
    }

    /**
     * Expects target to be a Fragment or Context. Any other object fails the Context cast, and a
     * detached Fragment yields null.
     */
    private Context getContext(Object o) {
        Context context;
        if (o instanceof android.app.Fragment)
            context = ((android.app.Fragment) o).getActivity();
        else if (o instanceof Fragment)
            context = ((Fragment) o).getActivity();
        else
            context = (Context) o;

        return context;
    }
}
