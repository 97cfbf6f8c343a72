/*
 * Shares a web link with title, text and image to one of four social platforms through ShareSDK. A
 * ShareBuilder collects the fields, and build copies them into a ShareHelper. share then
 * initializes the SDK and dispatches on shareType to a per-platform method that fills that
 * platform's ShareParams. Each platform gets a fresh ShareActionListener that shows a toast for
 * success, failure or cancel and, on success, posts a Message on the default EventBus. The two
 * static checks scan installed packages for a fixed package name.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorvaren.fqls.user.R;

import java.util.HashMap;
import java.util.List;

public class ShareHelper {

	private Context context;
	/**
	 * share() switches on this value, so setShareType must be called on the builder before share
	 * runs.
	 */
	public enum ShareType {
		WECHAT, MOMENTS, QQ, WEIBO
	}

	private String title = null;
	private String text = null;
	private String imageUrl = null;
	private String url = null;

	private ShareType shareType;

	public ShareHelper(ShareBuilder shareBuilder) {
		context = shareBuilder.context;
		text = shareBuilder.text;
		imageUrl = shareBuilder.imageUrl;
		title = shareBuilder.title;
		url = shareBuilder.url;
		shareType = shareBuilder.shareType;
	}

	public void share() {

		// The SDK is initialized on every share call, before the platform is fetched.
		ShareSDK.initSDK(context);
		
		switch (shareType) {
		case WECHAT:
			shareWechat();
			break;
		case MOMENTS:
			shareMoments();
			break;
		case QQ:
			shareQq();
			break;
		case WEIBO:
			shareWeibo();
			break;
		default:
			break;
		}

	}

	private void shareWechat() {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(Wechat.SHARE_WEBPAGE);
		sp.setUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(imageUrl);

		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.setPlatformActionListener(new ShareActionListener());
		wechat.share(sp);
	}

	private void shareMoments() {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(WechatMoments.SHARE_WEBPAGE);
		sp.setUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(imageUrl);

		Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
		wechatMoments.setPlatformActionListener(new ShareActionListener());
		wechatMoments.share(sp);
	}

	/**
	 * Weibo gets the link as both url and titleUrl, and no title is set.
	 */
	private void shareWeibo() {
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setUrl(url);
		sp.setTitleUrl(url);
		sp.setText(text);
		sp.setImageUrl(imageUrl);

		Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		sinaWeibo.setPlatformActionListener(new ShareActionListener());
		sinaWeibo.share(sp);
	}

	/**
	 * QQ takes no title here; the link goes in titleUrl, and the app name from resources is passed
	 * as the site.
	 */
	private void shareQq() {
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setText(text);
		sp.setTitleUrl(url);
		sp.setImageUrl(imageUrl);
		sp.setSite(AppUtils.getString2(R.string.app_name));
		
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(new ShareActionListener());
		qq.share(sp);
	}

	private class ShareActionListener implements PlatformActionListener {

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			ToastUtil.show(context, "分享成功");
			// Subscribers on the default EventBus that accept Message can react to the completed
			// share by checking what.
			Message msg = new Message();
			// event code posted after a successful share
			msg.what = 10020;
			org.greenrobot.eventbus.EventBus.getDefault().post(msg);
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			ToastUtil.show(context, "分享失败");
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {
			ToastUtil.show(context, "取消分享");
		}
	}
	

	
	public static boolean isWechatInstalled(Context context) {
		boolean wechatInstalled = false;
		// Flag 0 requests no extra package details. The whole list is scanned until a name
		// matches, so the result is false when the list is null or empty.
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packageName = packageInfos.get(i).packageName;
				if (packageName.equals("com.tencent.mm")) {
					wechatInstalled = true;
					break;
				}
			}
		}

		return wechatInstalled;
	}

	public static boolean isQqInstalled(Context context) {
		boolean qqInstalled = false;
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packageName = packageInfos.get(i).packageName;
				if (packageName.equals("com.tencent.mobileqq")) {
					qqInstalled = true;
					break;
				}
			}
		}

		return qqInstalled;
	}
	
	/**
	 * Builder
	 */
	public static class ShareBuilder {
		/**
		 * The ShareHelper constructor copies each field as is; unset fields stay null and reach
		 * the share parameters as null.
		 */
		private String title;
		private String text;
		private String imageUrl;
		private String url;
		private Context context;
		private ShareType shareType;

		public ShareBuilder(Context context) {
			this.context = context;
		}

		public ShareBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public ShareBuilder setText(String text) {
			this.text = text;
			return this;
		}

		public ShareBuilder setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public ShareBuilder setUrl(String url) {
			this.url = url;
			return this;
		}

		public ShareBuilder setShareType(ShareType shareType) {
			this.shareType = shareType;
			return this;
		}

		public ShareHelper build() {
			return new ShareHelper(this);
		}

	}
}
