/*
 * Renders a user's coupons, with text, colours and artwork chosen by coupon status. Status 0 gets
 * golden active styling and a use button, while status 1 and 2 get grey styling and a stamp image.
 * For type 2 coupons, the amount text is split at a semicolon and the part after it is enlarged. A
 * map passed to setCouponMap, keyed by coupon id, decides which coupons show their description
 * line.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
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

public class CouponsAdapter extends BaseQuickAdapter<UserCouponVO,BaseViewHolder> {
    private Context context;
    /**
     * A coupon shows tv_coupon_des only when its id maps to a non-null value here. The map starts
     * empty, so no description shows until setCouponMap supplies one.
     */
    private Map couponMap=new HashMap();
    public CouponsAdapter(Context context, int id, List<UserCouponVO> userCouponVOs) {
        super(id,userCouponVOs);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCouponVO item) {
        bindCoupon(helper,item);
    }
    protected void  bindCoupon(BaseViewHolder helper, UserCouponVO userCouponVO){
        if (userCouponVO.getType()==2){
            String discountString = userCouponVO.getAmount_format_des();
            // The free-order text is shown as it is, with no size span.
            if (userCouponVO.getAmount_format_des().equals("免单")) {
                helper.setText(R.id.tv_discount, userCouponVO.getAmount_format_des());
            }else {
                // The semicolon only marks where the enlarged part starts and is removed from the
                // displayed text. The span starts at the semicolon's index in the original string,
                // which lands on the character that followed it. For "A;BC" the text becomes "ABC"
                // and the span runs from 1 to 4-1=3, enlarging "BC" to 20dp.
                SpannableStringBuilder sb = new SpannableStringBuilder(discountString.replace(";", ""));
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(ResourceUtil.dp2px(20.0F));
                sb.setSpan(ass, userCouponVO.getAmount_format_des().indexOf(";"), discountString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_discount, sb);
            }
        }else {
            // Coupon types other than 2 show the amount text with semicolons removed and no size
            // change.
            helper.setText(R.id.tv_discount, userCouponVO.getAmount_format_des().replace(";",""));
        }
        helper.setText(R.id.tv_title,userCouponVO.getTitle());
        helper.setText(R.id.tv_time,userCouponVO.getValid_time_des());
        helper.setText(R.id.tv_coupon_des,userCouponVO.getMemo());
        helper.setText(R.id.tv_type_des,userCouponVO.getCou_des());
        helper.setVisible(R.id.tv_to_use,userCouponVO.getStatus()==0);
        helper.setVisible(R.id.tv_use_des,StringUtils.isNotEmpty(userCouponVO.getMemo()));
        // The divider shows when either the use button or the use description is visible.
        helper.setVisible(R.id.line_coupon,userCouponVO.getStatus()==0||StringUtils.isNotEmpty(userCouponVO.getMemo()));
        TextView textView=helper.getView(R.id.tv_title);
        textView.setBackground(userCouponVO.getStatus()==0?ResourceUtil.getDrawable(R.drawable.bg_stroke_circle_golden):ResourceUtil.getDrawable(R.drawable.bg_stroke_circle_gray));
        textView.setTextColor(userCouponVO.getStatus()==0?ResourceUtil.getColor(R.color.golden_text):ResourceUtil.getColor(R.color.text_black_999));
        // The description shows only for coupons whose id maps to a non-null value in couponMap.
        helper.setVisible(R.id.tv_coupon_des,couponMap.get(userCouponVO.getCouponid())==null?false:true);
        LinearLayout linearLayout=helper.getView(R.id.ll_bac_left);
        linearLayout.setBackground(userCouponVO.getStatus()==0?ResourceUtil.getDrawable(R.mipmap.discount_normal_img):ResourceUtil.getDrawable(R.mipmap.discount_used_img));
        ImageView imageView=helper.getView(R.id.iv_stamp);
        // Clicks on the use description and the use button are routed to the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.tv_use_des).addOnClickListener(R.id.tv_to_use);
        switch (userCouponVO.getStatus()){
            case 0:
                imageView.setVisibility(View.GONE);
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.past_image);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.done_image);
                break;
        }
    }
    public void setCouponMap(Map couponMap){
        this.couponMap=couponMap;
    }
}
