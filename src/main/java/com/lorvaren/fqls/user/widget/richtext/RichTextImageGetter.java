/*
 * Supplies drawables for the images in HTML text shown in a TextView, returning an empty wrapper
 * at once while Glide loads each image. When a load finishes, its target scales the image to the
 * screen width, fills the wrapper and sets the TextView's text again so the span is laid out with
 * the new bounds. GIFs keep animating against the TextView until recycle stops them.
 */
package com.lorvaren.fqls.user.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.ScreenUtils2;

import java.util.HashSet;

public class RichTextImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;
    /**
     * Holds every target handed to Glide, so each stays referenced by this getter until recycle.
     */
    private HashSet<Target> targets;
    /**
     * GIFs started by this getter, kept so that recycle can detach and stop them.
     */
    private HashSet<GifDrawable> gifDrawables;

    /**
     * Clears the targets, then detaches and stops each GIF so it no longer redraws the TextView,
     * and empties the set.
     */
    public void recycle() {
        targets.clear();
        for (GifDrawable gifDrawable : gifDrawables) {
            gifDrawable.setCallback(null);
            gifDrawable.stop();
        }
        gifDrawables.clear();
    }

    public RichTextImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        targets = new HashSet<Target>();
        gifDrawables = new HashSet<>();
        // Attaches this getter to the TextView under a tag key, so code that holds only the view
        // can reach it.
        this.textView.setTag(R.id.img_tag, this);
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned right away while still empty; the target fills it when Glide delivers the
        // image.
        final RichTextDrawable drawableWrapper = new RichTextDrawable();
        String url = "";
        if (!source.startsWith("http://")) {
            url = url + source;
        } else {
            url = source;
        }

        GenericRequestBuilder dr;
        SimpleTarget target;
        // The extension picks the pipeline: GIFs load as animated GifDrawables and everything else
        // loads as a static Bitmap.
        if (isGif(url)) {
            dr = Glide.with(context)
                    .load(url)
                    .asGif();
            target = new GifImageTarget(drawableWrapper);
        } else {
            dr = Glide.with(context)
                    .load(url)
                    .asBitmap();
            target = new BitmapImageTarget(drawableWrapper);
        }
        targets.add(target);
        dr.into(target);
        return drawableWrapper;
    }

    private static boolean isGif(String url) {
        int i = url.lastIndexOf('.');
        // i > 0 skips URLs with no dot or with only a leading one, and the suffix match ignores
        // case, so a.GIF counts.
        if (i > 0) {
            if ("gif".toUpperCase().equals(url.substring(i + 1).toUpperCase()))
                return true;
        }
        return false;
    }

    private class BitmapImageTarget extends SimpleTarget<Bitmap> {
        private final RichTextDrawable drawableWrapper;

        public BitmapImageTarget(RichTextDrawable drawableWrapper) {
            this.drawableWrapper = drawableWrapper;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
            Drawable mDrawable = new BitmapDrawable(context.getResources(), bitmap);
            Point screenSize = ScreenUtils2.getScreenSize(context);
            int screenWidth = screenSize.x;
            int maxWidth = screenWidth - 40;
            int destWidth = maxWidth;
            int margin = 20;
            // The height keeps the aspect ratio at the new width: on a 1080-pixel screen the width
            // is 1040, so a 520x260 image gets a height of 260*1040/520 = 520 and the rect (20,
            // 20, 1060, 520).
            int destHeight = mDrawable.getIntrinsicHeight() * destWidth / mDrawable.getIntrinsicWidth();
            Rect rect = new Rect(margin, margin, screenWidth - margin, destHeight);
            mDrawable.setBounds(rect);
            drawableWrapper.setBounds(rect);
            drawableWrapper.setDrawable(mDrawable);

            // Setting the same text again makes the TextView lay out its image spans anew, so the
            // filled wrapper's bounds take effect.
            textView.setText(textView.getText());
            textView.invalidate();
        }
    }

    private class GifImageTarget extends SimpleTarget<GifDrawable> {
        private final RichTextDrawable drawableWrapper;

        private GifImageTarget(RichTextDrawable drawableWrapper) {
            this.drawableWrapper = drawableWrapper;
        }

        @Override
        public void onResourceReady(GifDrawable bGifDrawable, GlideAnimation<? super GifDrawable> transition) {
            Point screenSize = ScreenUtils2.getScreenSize(context);
            int screenWidth = screenSize.x;

            int maxWidth = screenWidth - 50;
            int destWidth = maxWidth;
            int margin = 20;
            int destHeight = bGifDrawable.getIntrinsicHeight() * destWidth / bGifDrawable.getIntrinsicWidth();
            Rect rect = new Rect(margin, margin, screenWidth - 30, destHeight);
            bGifDrawable.setBounds(rect);
            drawableWrapper.setBounds(rect);
            drawableWrapper.setDrawable(bGifDrawable);

            gifDrawables.add(bGifDrawable);
            // With the TextView as its callback, each new GIF frame invalidates the view;
            // setLoopCount(-1) is Glide's loop-forever setting.
            bGifDrawable.setCallback(textView);
            bGifDrawable.start();
            bGifDrawable.setLoopCount(-1);

            textView.setText(textView.getText());
            textView.invalidate();
        }
    }

}
