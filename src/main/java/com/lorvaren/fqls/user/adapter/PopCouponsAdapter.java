/*
 * Binds the coupons offered in a selection popup. Whether getReason is empty decides the whole
 * look. An empty reason shows the normal colours, background and checkbox; a non-empty one greys
 * the row, hides the checkbox and shows the reason. The checkbox state comes from comparing each
 * coupon id with selectedCouponId, and the extra reason row for usable coupons comes from
 * couponReasons. Both setters only store values, so rows change on the next bind.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;
import com.lorvaren.fqls.user.util.StringUtils;
import com.lorvaren.fqls.user.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopCouponsAdapter extends BaseQuickAdapter<UserCouponVO, BaseViewHolder> {
    private Context context;
    private int selectedCouponId;
    /**
     * Raw map looked up with a coupon id; only whether the value is non-null is used.
     */
    private Map couponReasons = new HashMap<>();

    public PopCouponsAdapter(Context context, int layoutResId, List<UserCouponVO> data,int selectedCouponId) {
        super(layoutResId, data);
        this.context = context;
        this.selectedCouponId=selectedCouponId;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCouponVO item) {
        bindCoupon(helper,item);
    }

    protected void bindCoupon(BaseViewHolder helper,final UserCouponVO couponVO){
        if (couponVO.getType()== 2){
            String amountString = couponVO.getAmount_format_des();
            // This one literal is shown as it is, without the size span.
            if (couponVO.getAmount_format_des().equals("免单")){
                helper.setText(R.id.tv_discount,couponVO.getAmount_format_des());
            }else {
                // the ";" marks where the enlarged part of the amount starts
                SpannableStringBuilder sBuilder = new SpannableStringBuilder(amountString.replace(";", ""));
                // The span starts where the ';' was and ends at the original length minus one,
                // which equals the new length. Example: "A;50" becomes "A50", and the span from 1
                // to 3 enlarges "50". With no ';', indexOf gives -1 and setSpan throws.
                sBuilder.setSpan(new AbsoluteSizeSpan(ResourceUtil.dp2px(20.0F)),(couponVO.getAmount_format_des().indexOf(";")), amountString.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_discount,sBuilder);
            }
        }else {
            // Other types only drop the marker, with no size change.
            helper.setText(R.id.tv_discount,couponVO.getAmount_format_des().replace(";", ""));
        }
        // getReason must be non-null here and below, since isEmpty is called on it.
        helper.setText(R.id.tv_title,couponVO.getTitle())
                .setText(R.id.tv_type_des,couponVO.getCou_des())
                .setText(R.id.tv_time,couponVO.getValid_time_des())
                .setTextColor(R.id.tv_type_des,(couponVO.getReason().isEmpty()?ResourceUtil.getColor(R.color.text_black):ResourceUtil.getColor(R.color.text_black_87)));
        CheckBox checkBox = (CheckBox)helper.getView(R.id.cb_coupon);
        // Checked only for the coupon whose id equals selectedCouponId.
        checkBox.setChecked(selectedCouponId==couponVO.getCouponid());
        final TextView tv_title =(TextView)helper.getView(R.id.tv_title);
        tv_title.setBackground(couponVO.getReason().isEmpty()?ResourceUtil.getDrawable(R.drawable.bg_stroke_circle_golden):ResourceUtil.getDrawable(R.drawable.bg_stroke_circle_gray));
        tv_title.setTextColor(couponVO.getReason().isEmpty()?ResourceUtil.getColor(R.color.golden_text):ResourceUtil.getColor(R.color.text_black_87));
        LinearLayout layout = (LinearLayout)helper.getView(R.id.ll_bac_left);
        layout.setBackground(couponVO.getReason().isEmpty()? ResourceUtil.getDrawable(R.mipmap.discount_normal_img):ResourceUtil.getDrawable(R.mipmap.discount_used_img));
        // The description row and the divider show only for usable coupons that have a memo.
        helper.setVisible(R.id.ll_use_des,StringUtils.isNotEmpty(couponVO.getMemo())&&couponVO.getReason().isEmpty());
        helper.setVisible(R.id.iv_reason,!couponVO.getReason().isEmpty());
        // A usable coupon shows the reason row only if couponReasons has a non-null entry for its
        // id; an unusable one always shows it.
        if (couponVO.getReason().isEmpty()){
            helper.setVisible(R.id.ll_reason,(couponReasons.get(couponVO.getCouponid())!=null));
        }else {
            helper.setVisible(R.id.ll_reason,!couponVO.getReason().isEmpty());
        }
        helper.setVisible(R.id.cb_coupon,couponVO.getReason().isEmpty());
        helper.setVisible(R.id.line,StringUtils.isNotEmpty(couponVO.getMemo())&&couponVO.getReason().isEmpty());
        // The memo wins for usable coupons; otherwise the reason text is shown, which is empty for
        // usable coupons without a memo.
        if (StringUtils.isNotEmpty(couponVO.getMemo())&&couponVO.getReason().isEmpty()){
            helper.setText(R.id.tv_reason,couponVO.getMemo());
        }else {
            helper.setText(R.id.tv_reason,couponVO.getReason());
        }
        helper.addOnClickListener(R.id.ll_use_des)
                .addOnClickListener(R.id.ll_checkbox);
    }

    public void setSelectedCouponId(int couponId){
        selectedCouponId=couponId;
    }

    /**
     * Keeps the caller's map itself, so later changes to it show on the next bind.
     */
    public void setCouponReasons(Map reasons){
        couponReasons=reasons;
    }
}
