/*
 * Renders coupon cards: the title, a validity given in days, claim and expiry times formatted from
 * Unix timestamps, and a price whose amount is enlarged. The card background is swapped according
 * to the item's selection flag.
 */
package com.lorvaren.fqls.user.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.CouponBean;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.TimeUtils;

import java.util.List;

/**
 * 优惠券列表 Adapter
 */

public class CouponAdapter extends BaseQuickAdapter {
    private final String dateTimePattern = "yyyy-MM-dd HH:mm";
    /**
     * One span instance, sized 30 in density-independent units because of the true flag, is reused
     * for the price on every bind.
     */
    private final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30, true);

    public CouponAdapter(int layoutResId, List<CouponBean> data) {
        super(layoutResId, data);
    }

    protected void bindCoupon(BaseViewHolder helper, CouponBean item) {

        SpannableString spanAmout = new SpannableString(AppUtils.getString2(R.string.rmb_sign).concat(item.getAmount()).concat(AppUtils.getString2(R.string.yuan)));

        // The span runs from index 1 to one before the end, so the first and last characters keep
        // the default size. With a one-character sign and a one-character unit, a four-character
        // string (sign, 5, 0, unit) gets the span over indices 1 to 3, which is just the digits.
        spanAmout.setSpan(sizeSpan, 1, spanAmout.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        helper.setText(R.id.txt_name, item.getTitle())
                .setText(R.id.txt_validity_time, "领券后" + item.getDeadDay() + "天内有效")
                .setText(R.id.txt_start_time, "领券时间：".concat(TimeUtils.formatUnixTime(item.getStarttime(), dateTimePattern)))
                .setText(R.id.txt_end_time, "有效期至".concat(TimeUtils.formatUnixTime(item.getDeadtime(), dateTimePattern)))
                .setText(R.id.txt_price, spanAmout);

        RelativeLayout rlt = helper.getView(R.id.rlt_selector);
        // Both branches set a background, so a recycled card does not keep the selected look of
        // the previous item.
        if (item.isSelector()) {
            rlt.setBackgroundResource(R.mipmap.ic_bg_coupon_select);
        } else {
            rlt.setBackgroundResource(R.mipmap.ic_bg_coupon_normal);
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindCoupon(holder, (CouponBean) o);
    }

}
