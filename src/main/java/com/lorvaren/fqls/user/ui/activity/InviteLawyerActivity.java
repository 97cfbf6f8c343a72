/*
 * Shows an invitation screen whose background image is cropped to the visible area and whose
 * invite image opens an app-market page for another package. init sets a white status bar with the
 * light-status-bar flag on API 21 and up, then calls loadBackground. openAppMarket builds a market
 * details intent and reports whether starting it raised an exception.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.util.ResourceUtil;

public class InviteLawyerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_invite_bg)
    ImageView ivInviteBg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21){
            getWindow().setStatusBarColor(ResourceUtil.getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        loadBackground();
    }

    @OnClick(R.id.iv_invite)
    void openmarket(){
        openAppMarket(context, "com.lorvaren.fqls.lawyer", null);
    }

    @OnClick(R.id.iv_back)
    void onClick(){
        finish();
    }

    // crops the background image to the aspect ratio of the visible screen area
    private void loadBackground(){
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.lawyer_join_bg_img);
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Usable height is the display height minus a 37dp bar and the status bar height.
        int screenHeight = getResources().getDisplayMetrics().heightPixels - ResourceUtil.dp2px(37.0F)-getStatusBarHeight();
        double imgRatio = bitmapHeight*1.0/(bitmapWidth*1.0);
        double screenRatio = screenHeight*1.0/(screenWidth*1.0);
        Bitmap showBitmap;
        // When the screen is taller than the image, the width is cropped evenly from both sides;
        // otherwise the height is. Example: a 1000x2000 image (ratio 2.0) on a 1080x1800 area
        // (ratio 1.667) takes the else branch: cut = 2000 - 1666.67 = 333.33, so y = 166 and the
        // height is 1666.
        if (screenRatio > imgRatio){
            double cutInnerWidth = bitmapWidth-bitmapHeight/screenRatio;
            // The cast binds before the division, so 166.67 becomes 166 and then 83 for x.
            showBitmap = Bitmap.createBitmap(bitmap, (int) cutInnerWidth/2, 0,
                    (int) (bitmapWidth-cutInnerWidth), bitmapHeight);
        }else {
            double cutInnerHeight = bitmapHeight-screenRatio*bitmapWidth;
            showBitmap = Bitmap.createBitmap(bitmap, 0, (int) (cutInnerHeight/2),
                    bitmapWidth, (int) (bitmapHeight-cutInnerHeight));

        }
        ivInviteBg.setImageBitmap(showBitmap);
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context, InviteLawyerActivity.class));
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status_bar_height dimension; if no such resource is found, 50 px is
        // used instead.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }else {
            result = 50;
        }
        return result;
    }

    public static  boolean openAppMarket(Context context, String packageName, String likeName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-null likeName limits the intent to that one market app; openmarket passes null, so
        // any app handling market links may answer.
        if (likeName != null)
            intent.setPackage(likeName);

        // Any exception, for example ActivityNotFoundException when no app handles market links,
        // gives false; openmarket ignores the result.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception localException) {
            localException.printStackTrace();
            return false;
        }


    }
}
