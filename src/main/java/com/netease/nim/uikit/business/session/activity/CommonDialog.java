/*
 * A two-button dialog configured through chained setters and shown afterwards. The setters only
 * store values; onCreate, which runs on first show, copies them into the inflated dialog_common
 * layout, so every setting must be made before show. Each button calls the matching
 * OnConfimListener method and then dismisses. getIns builds a new dialog and keeps it in a static
 * field until dismiss clears it.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

public class CommonDialog extends Dialog {

    /**
     * Values for setLeftColor and setRightColoe. Any value other than GRAY gives golden text.
     */
    public static int GRAY = 1;
    public static int BLUE = 2;

    private Context context;
    private TextView tvContent;
    private LinearLayout llleftBrn;
    private TextView tvTips;
    private TextView tvRightBtn, tvLefeBtn;
    private String rightBtnStr;
    private String leftBtnStr;
    private String content;
    private OnConfimListener onConfimListener;
    /**
     * A View visibility constant, applied to the whole left-button container.
     */
    private int leftVisiable = View.VISIBLE;
    private int leftColor = BLUE;
    private int rightColor = BLUE;
    private ImageView ivTopBg;
    /**
     * Defaults to false, so outside taps do not close the dialog. Back presses still can, since
     * setCancelable is not called.
     */
    private boolean outTouchCanceld = false;
    /**
     * The tip text stays hidden unless isTipsShow(true) is called.
     */
    private boolean isTipsShow = false;
    private Drawable topBg;
    /**
     * Holds the dialog from the latest getIns call. Setters return this, so chaining works on
     * any dialog.
     */
    private static CommonDialog instance;

    public CommonDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public static CommonDialog getIns(Context context) {
        // Each call replaces the previous instance.
        instance = null;
        instance = new CommonDialog(context);
        return instance;
    }

    public CommonDialog setLeftBtnStr(String leftBtnStr) {
        this.leftBtnStr = leftBtnStr;
        return this;
    }

    public CommonDialog  isTipsShow(boolean isTipsShow){
        this.isTipsShow = isTipsShow;
        return  this;
    }

    public CommonDialog setRightBtnStr(String rightBtnStr) {
        this.rightBtnStr = rightBtnStr;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setLeftColor(int color) {
        leftColor = color;
        return this;
    }

    public CommonDialog setRightColoe(int color) {
        rightColor = color;
        return this;
    }


    public CommonDialog setOnClickListener(OnConfimListener onConfimListener) {
        this.onConfimListener = onConfimListener;
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; the value is passed straight to setVisibility.
     */
    public CommonDialog setLeftVisiable(int visiable) {
        this.leftVisiable = visiable;
        return this;
    }

    public CommonDialog setOutTouchCanceld(boolean canceld) {
        outTouchCanceld = canceld;
        return this;
    }

    public CommonDialog  setTopBg(Drawable drawable){
        this.topBg = drawable;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ColorDrawable with no color makes the window background transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        setContentView(view);


        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        tvTips.setVisibility( isTipsShow ? View.VISIBLE : View.GONE);

        tvRightBtn = (TextView) view.findViewById(R.id.tv_right);
        tvRightBtn.setText(rightBtnStr);

        tvLefeBtn = (TextView) view.findViewById(R.id.tv_left);
        tvLefeBtn.setText(leftBtnStr);

        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(content);

        llleftBrn = (LinearLayout) view.findViewById(R.id.ll_leftbtn);

        ivTopBg = (ImageView) view.findViewById(R.id.iv_top_bg);

        // Without a drawable, iv_top_bg keeps whatever the layout gives it.
        if(topBg != null){
            ivTopBg.setImageDrawable( topBg );
        }

        setCanceledOnTouchOutside(outTouchCanceld);

        // Example: setLeftColor(GRAY) gives black9, while the default BLUE gives golden_text.
        if (leftColor == GRAY) {
            tvLefeBtn.setTextColor(ContextCompat.getColor(context, R.color.black9));
        } else {
            tvLefeBtn.setTextColor(ContextCompat.getColor(context, R.color.golden_text));
        }

        if (rightColor == GRAY) {
            tvRightBtn.setTextColor(ContextCompat.getColor(context, R.color.black9));
        } else {
            tvRightBtn.setTextColor(ContextCompat.getColor(context, R.color.golden_text));
        }

        // The listener is used without a null check, so setOnClickListener must be called before
        // either button is tapped.
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfimListener.rightClick();
                dismiss();
            }
        });

        tvLefeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfimListener.leftClick();
                dismiss();
            }
        });

        // Applied after the click wiring; the left button keeps its listener even when the
        // container is hidden.
        llleftBrn.setVisibility(leftVisiable);


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after dismiss.
        instance = null;
    }

    public interface OnConfimListener {
        void leftClick();
        void rightClick();

    }
}
