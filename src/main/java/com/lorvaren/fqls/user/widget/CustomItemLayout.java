/*
 * Lays out a row with a left label, a right label and a right image, filled from XML attributes in
 * the constructor in the order read, inflate, apply. Public setters change single parts
 * afterwards, while setLeftImage instead reruns the whole apply step to place a new drawable.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DensityUtils;

public class CustomItemLayout extends LinearLayout {

    private Context context;
    private String leftLabel;
    private String rightLabel;
    private int rightTextColor = AppUtils.getColor(R.color.text_black);
    /**
     * Default used when the XML gives none; setRightImage treats -1 as "hide the image".
     */
    private int rightImageRes = R.mipmap.ic_arrow_right;
    private Drawable leftDrawable = null ;

    private TextView leftText;
    private TextView rightText;
    private ImageView rightImage;

    public CustomItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        findViews();
        applyAttributes();
    }

    public CustomItemLayout(Context context) {
        this(context, null);
    }

    public CustomItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomItemLayout);
        leftLabel = array.getString(0);
        rightLabel = array.getString(2);
        rightTextColor = array.getColor(3, rightTextColor);
        rightImageRes = array.getResourceId(4, rightImageRes);
        // Null when not given; applyAttributes then passes null, so no drawable is shown.
        leftDrawable = array.getDrawable(1);
        array.recycle();
    }

    private void findViews() {
        LayoutInflater.from(context).inflate(R.layout.view_custom_item_layout, this, true);
        leftText = (TextView)findViewById(R.id.txt_left);
        rightText = (TextView)findViewById(R.id.txt_right);
        rightImage = (ImageView)findViewById(R.id.img_right);
    }

    private void applyAttributes() {
        if (leftLabel != null) {
            leftText.setText(leftLabel);
        }
        if (rightLabel != null) {
            rightText.setText(rightLabel);
        }
        setRightImage(rightImageRes);
        if (leftDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are fixed here at
            // 22 by 12 dp; otherwise the bounds stay empty and nothing appears.
            leftDrawable.setBounds(0, 0, DensityUtils.dpToPx(22.0F), DensityUtils.dpToPx(12.0F));
        }
        // Third slot, so the drawable sits to the right of the left label's text.
        leftText.setCompoundDrawables(null, null, leftDrawable, null);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }


    /**
     * The value goes straight to setTextColor, so it is treated as a resolved color, not a
     * resource id.
     */
    public void setRightTextColor(int rightTextColorRes) {
        rightText.setTextColor(rightTextColorRes);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightText(int textRes) {
        rightText.setText(textRes);
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public void setLeftImage(int leftDrawableRes) {
        // Reapplying also sets the labels and right image again from the values read at
        // construction when those were given, replacing any text set later through the setters.
        leftDrawable = AppUtils.getDrawable(leftDrawableRes);
        applyAttributes();
    }

    public void setRightImage(int rightImageRes) {
        // -1 hides the image; any other value makes it visible and loads that resource.
        if (rightImageRes != -1) {
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageResource(rightImageRes);
        } else {
            rightImage.setVisibility(GONE);
        }
    }
}
