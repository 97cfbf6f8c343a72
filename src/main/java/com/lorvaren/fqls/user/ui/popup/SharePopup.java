/*
 * Share sheet that fades the host activity through AlphaPopupWindow and sends configured content
 * to one of four social platforms through ShareSDK. Callers chain the setters to fill title, text,
 * link and image URL, then show the popup; each platform button builds that platform's ShareParams
 * from those fields and shares with a listener that reports the outcome by toast. A successful
 * share also posts a Message with what 10020 on the default EventBus. The share buttons do not
 * dismiss the popup.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.ToastUtil;

import java.util.HashMap;

public class SharePopup extends AlphaPopupWindow implements View.OnClickListener {

    /**
     * Context used by the result listener for its toasts; it is the same one passed to the
     * constructor.
     */
    private Context context2;

    private String appName = "示例应用";
    private String siteUrl = "http://www.sharesite.example";

    private String shareTitle = null;
    private String shareText = null;
    private String shareUrl = null;
    private String shareImageUrl = null;

    public SharePopup(Context context) {
        super(context);
        this.context2 = context;
        // The SDK is initialized here, before any of the share methods look up a platform.
        ShareSDK.initSDK(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_share, null);

        setupWindow(contentView);
        bindShareButtons(contentView);
    }

    private void bindShareButtons(View contentView) {
        contentView.findViewById(R.id.ll_share_wechat_moments).setOnClickListener(this);
        contentView.findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.ll_share_sina).setOnClickListener(this);
        contentView.findViewById(R.id.ll_share_qq).setOnClickListener(this);
    }

    private void setupWindow(View contentView) {
        setOutsideTouchable(true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.anim_popup_share);
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * SharePopup(ctx).setShareUrl(url).setShareImageUrl(img).
     */
    public SharePopup setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public SharePopup setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    public SharePopup setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public SharePopup setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
        return this;
    }

    @Override
    public void onClick(View v) {
        // A button click does nothing unless both the link and the image URL were set; title and
        // text may be left unset.
        if (isShareInfoMissing()) return;
        switch (v.getId()) {
            case R.id.ll_share_wechat_moments:
                shareToWechatMoments();
                break;
            case R.id.ll_share_wechat:
                //分享
                shareToWechat();
                break;
            case R.id.ll_share_sina:
                //分享
                shareToWeibo();
                break;
            case R.id.ll_share_qq:
                //分享
                shareToQq();
                break;

        }
    }

    /**
     * Null title and text are turned into empty strings even when this returns true; it returns
     * true when either shareUrl or shareImageUrl is still null.
     */
    private boolean isShareInfoMissing() {
        if (shareTitle == null) {
            shareTitle = "";
        }
        if (shareText == null) {
            shareText = "";
        }
        if (shareUrl == null || shareImageUrl == null) {
            return true;
        }
        return false;
    }

    private void shareToWechat() {
        // Both WeChat targets receive the same five fields: type, title, text, link and image URL.
        Wechat.ShareParams sp = new Wechat.ShareParams();

        sp.setShareType(4);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setUrl(shareUrl);
        sp.setImageUrl(shareImageUrl);

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new ShareActionListener());
        wechat.share(sp);
    }

    private void shareToWechatMoments() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();

        sp.setShareType(4);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setUrl(shareUrl);
        sp.setImageUrl(shareImageUrl);

        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(new ShareActionListener());
        moments.share(sp);
    }

    private void shareToWeibo() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();

        // Weibo is sent only the text and the image; the title and link are not passed.
        sp.setText(shareText);
        sp.setImageUrl(shareImageUrl);

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(new ShareActionListener());
        weibo.share(sp);
    }

    private void shareToQq() {
        QQ.ShareParams sp = new QQ.ShareParams();

        sp.setText(shareText);
        sp.setImageUrl(shareImageUrl);
        // QQ gets the link as its title URL; its title itself is not set.
        sp.setTitleUrl(shareUrl);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new ShareActionListener());
        qq.share(sp);
    }


    /**
     * Reports each share result with a toast; only success does more than that.
     */
    private class ShareActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.show(context2, "分享成功");
            Message message=new Message();
            // Posted with no payload, so subscribers can tell a finished share apart only by this
            // what value.
            message.what= 10020;
            org.greenrobot.eventbus.EventBus.getDefault().post(message);
            LogUtil.log("test","aaa : success");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.show(context2, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.show(context2, "取消分享");
        }
    }
}
