/*
 * PopupWindow subclass whose show overloads only add a log line with the device SDK level after
 * the platform show, and whose dismiss raises the shared PathConfig.isPending flag before closing.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.lorvaren.fqls.user.constant.PathConfig;
import com.lorvaren.fqls.user.util.LogUtil;

public class TabPopupWindow extends PopupWindow{

    //Tab的点击接口
    public  interface OnTabSelectListener{
    }
    private OnTabSelectListener listener;
    public void setOnTabSelectListener(OnTabSelectListener listener){
        this.listener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        int sdk = Build.VERSION.SDK_INT;
        LogUtil.log("test", "======== showAsDropDown 1" + sdk);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);
        int sdk = Build.VERSION.SDK_INT;
        LogUtil.log("test", "======== showAsDropDown 3" + sdk);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);
        int sdk = Build.VERSION.SDK_INT;
        LogUtil.log("test", "======== showAsDropDown 4" + sdk);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        int sdk = Build.VERSION.SDK_INT;
        LogUtil.log("test", "======== showAtLocation 4" + sdk);
    }

    @Override
    public void dismiss() {
        // Set on every dismiss call, whatever triggers it, and before super.dismiss so code run
        // during the platform dismiss already sees true.
        PathConfig.isPending = true;
        LogUtil.log("diss", "popwindow is dismiss");
        super.dismiss();
    }
}
