/*
 * Renders coupons as rows with amount, title, validity and type description, plus a use button
 * whose clicks go to the adapter's child-click listener.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;
import com.lorvaren.fqls.user.util.ResourceUtil;

import java.util.List;

public class NewCouponsAdapter extends BaseQuickAdapter<UserCouponVO,BaseViewHolder> {
    private Context context;
    public NewCouponsAdapter(Context context,int id,List<UserCouponVO> userCouponVOS) {
        super(id,userCouponVOS);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCouponVO item) {
        bindNewCoupon(helper,item);
    }
    protected void bindNewCoupon(BaseViewHolder helper,UserCouponVO userCouponVO){
        LinearLayout bgLayout=helper.getView(R.id.ll_bak);
        // The row background depends on AppConfig.APP_TYPE: a value of 1 gets the
        // fq_discount_bg_img artwork and any other value gets the plain discount image. The choice
        // is made on every bind, though it is the same for all items.
        if  (AppConfig.APP_TYPE  ==  1){
            bgLayout.setBackground(ResourceUtil.getDrawable(R.mipmap.fq_discount_bg_img));
        }else {
            bgLayout.setBackground(ResourceUtil.getDrawable(R.mipmap.discount));
        }
        // The preformatted amount_des text is used directly, without the semicolon handling that
        // CouponsAdapter applies to amount_format_des.
        helper.setText(R.id.tv_discount,userCouponVO.getAmount_des());
        helper.setText(R.id.tv_title,userCouponVO.getTitle());
        helper.setText(R.id.tv_time,userCouponVO.getValid_time_des());
        helper.setText(R.id.tv_coupon_des,userCouponVO.getCou_des());
        helper.addOnClickListener(R.id.tv_to_use);
    }
}
