/*
 * Cycles a list of strings through a TextSwitcher one at a time, sliding each new entry in
 * vertically. setTextStyle must be called before setAnimTime, because setAnimTime installs the
 * view factory and makeView reads the style fields at that moment. startScroll posts a message to
 * a Handler, which shows the next entry and re-posts itself after textStillTime; stopScroll
 * removes the queued update messages. The Handler and the click listener share currentIndex, so a
 * tap reports the entry currently shown.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 上下滚动跑马灯
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int MSG_UPDATE_TEXT = 0;
    private static final int MSG_STOP_SCROLL = 1;


    private float textSize = 16;
    private int textPadding = 5;
    private int textColor = Color.BLACK;

    private ArrayList<String> textList;
    /**
     * -1 means nothing has been shown yet. The value grows by one per update and is reduced modulo
     * the list size wherever it is read.
     */
    private int currentIndex = -1;
    /**
     * Milliseconds each entry stays on screen before the next update.
     */
    private long textStillTime = 3000;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public VerticalTextview(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        textList = new ArrayList<String>();
    }

    public void setTextStyle(float size, int padding, int color) {
        this.textSize = size;
        this.textPadding = padding;
        this.textColor = color;
    }

    /**
     * The time value serves both as the duration in ms and as the vertical offset in pixels; for
     * example, 300 moves the text 300 px over 300 ms.
     */
    public void setAnimTime(long time) {
        // 设置Factory
        setFactory(this);

        // Installed below as the in-animation: entering text starts time pixels lower and slides
        // up into place.
        Animation animOut = new TranslateAnimation(0, 0, time, 0);
        animOut.setDuration(time);
        animOut.setInterpolator(new AccelerateInterpolator());
        // Installed below as the out-animation: leaving text slides up by time pixels.
        Animation animIn = new TranslateAnimation(0, 0, 0, -time);
        animIn.setDuration(time);
        animIn.setInterpolator(new AccelerateInterpolator());

        // 设置切入动画
        setInAnimation(animOut);
        // 设置切出动画
        setOutAnimation(animIn);
    }

    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    /**
     * Copies into the existing list so the Handler and click listener keep the same reference.
     * Resetting the index makes the next update show entry 0.
     */
    public void setTextList(ArrayList<String> list) {
        textList.clear();
        textList.addAll(list);
        currentIndex = -1;
    }

    public void startScroll() {
        handler.sendEmptyMessage(MSG_UPDATE_TEXT);
    }

    public void stopScroll() {
        handler.sendEmptyMessage(MSG_STOP_SCROLL);
    }

    @Override
    public View makeView() {
        // Padding, color and size are read here, so later setTextStyle calls do not change views
        // that are already built.
        TextView scrollText = new TextView(context);
        scrollText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        scrollText.setMaxLines(1);
        scrollText.setPadding(textPadding, textPadding, textPadding, textPadding);
        scrollText.setTextColor(textColor);
        scrollText.setTextSize(textSize);
        scrollText .setClickable(true);
        scrollText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Ignores taps before the first update or on an empty list. Example: with 3
                    // entries and currentIndex 4, the reported position is 4 % 3 = 1.
                    if (textList.size() > 0 && currentIndex != -1) {
                        onItemClickListener.onItemClick(currentIndex % textList.size());
                    }
                }
            }
        });
        return scrollText;
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TEXT: {
                    // An empty list shows nothing, but the loop keeps rescheduling, so entries set
                    // later will appear.
                    if (textList.size() > 0) {
                        currentIndex++;
                        setText(Html.fromHtml( textList.get(currentIndex % textList.size()) ));
                    }
                    // 0 equals MSG_UPDATE_TEXT, so this chains the next update after the still
                    // time.
                    handler.sendEmptyMessageDelayed(0, textStillTime);
                    break;
                }
                case MSG_STOP_SCROLL :{
                    // Removes only queued update messages, which ends the chain.
                    handler.removeMessages(MSG_UPDATE_TEXT);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
