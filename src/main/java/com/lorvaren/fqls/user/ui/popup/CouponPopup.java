/*
 * Starts with an empty list, fetches up to one hundred of the user's coupons for the given order
 * type and years, and fills the adapter when the answer arrives. A tap on a row's checkbox settles
 * the choice through choose, which closes the popup and then reports the coupon id. Any other
 * child tap toggles that coupon's description in a map the adapter gets. The couponId given at
 * construction is both what the adapter ticks and what a second tap turns into 0.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.PopCouponsAdapter;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponListResult;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Bottom popup to choose the coupon of a consultation's bill among the user's unused coupons (the
 * server's list for that order type and seniority), the chosen one ticked. Ticking a coupon chooses
 * it and ticking the chosen one again chooses none (0), as "不使用优惠券" does; either closes the
 * popup. A coupon's 使用说明 shows or hides its description.
 */
public class CouponPopup extends PopupWindow {

    public interface CouponSelectListener {
        void onSelected(int couponId);
    }

    /**
     * Receives the chosen coupon id, or 0 for none, after the popup has closed.
     */
    private final CouponSelectListener listener;

    /**
     * couponId is the current choice, 0 when there is none; orderType and years are only sent as
     * request filters.
     */
    public CouponPopup(Activity activity, final int couponId, int orderType, int years, CouponSelectListener listener) {
        this.listener = listener;
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_coupon, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The initial couponId lets the adapter tick the current choice once the list arrives.
        final PopCouponsAdapter adapter = new PopCouponsAdapter(activity, R.layout.item_pop_coupon, new ArrayList<UserCouponVO>(), couponId);
        // Keys are coupon ids whose description is open. The map is passed to the adapter below,
        // and toggling entries here and then refreshing is how a description opens or closes.
        final Map<Integer, Boolean> described = new HashMap<>();
        adapter.setCouponReasons(described);
        RecyclerView list = (RecyclerView) content.findViewById(R.id.rv_coupon);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The row position is turned into its coupon id, so both the choice and the
                // description map are keyed by id, not by position.
                int id = adapter.getData().get(position).getCouponid();
                if (view.getId() == R.id.ll_checkbox) {
                    // e.g. with couponId 5, ticking coupon 5 reports 0 and ticking coupon 7
                    // reports 7; the comparison is always against the construction value.
                    choose(id == couponId ? 0 : id);
                } else {
                    // remove returns null only when the id was absent, so this single call
                    // toggles: an open description is removed and a closed one is added.
                    if (described.remove(id) == null) {
                        described.put(id, true);
                    }
                    // Every row is redrawn, though only one changed.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Works like un-ticking the current coupon: the popup closes and 0 is reported.
        content.findViewById(R.id.tv_no_coupon).setOnClickListener(v -> choose(0));
        // Closing with the icon reports nothing, so the listener keeps its previous choice.
        content.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        // The filters are put straight into the base info map rather than going through a
        // parameter object.
        Map<String, String> params = RequestUtil.getBaseInfo();
        // Status 0 with page 1 and page size 100 asks for the first 100 unused coupons; any beyond
        // those never appear here.
        params.put("status", "0");
        params.put("page", "1");
        params.put("page_size", "100");
        params.put("order_type", String.valueOf(orderType));
        params.put("years", String.valueOf(years));
        RetrofitClient.getInstance().create(ApiService.class)
                .getUserCouponList(params, AppConfig.getApiName("FQ_GET_USER_COUPON_LIST"))
                .enqueue(new ApiCallback<UserCouponListResult>() {
                    @Override
                    public void onSuccess(Response<UserCouponListResult> response) {
                        // setNewData replaces the empty starting list.
                        adapter.setNewData(response.body().getCouponList());
                    }

                    // On failure the list stays empty, leaving only 不使用优惠券 and the close icon to
                    // use.
                    @Override
                    public void onFailure(String errMsg) {
                    }
                });
    }

    /**
     * Dismisses first and then reports, so the listener acts with the popup already closed.
     */
    private void choose(int couponId) {
        dismiss();
        listener.onSelected(couponId);
    }
}
