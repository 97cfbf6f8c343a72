/*
 * Declares the Retrofit endpoints for orders, payments, coupons, invoices, sharing, accounts and
 * addresses, so that a Retrofit instance can build an implementation through
 * create(UserApi.class). Every method except the avatar upload is a GET whose arguments arrive as
 * a string map and are added to the URL as query parameters. The map's keys and values are the
 * whole contract, because no parameter names are fixed here. Each method returns a Call wrapping
 * BaseResponse with its payload type, sometimes a paged ListBean or a List. Nothing is sent until
 * the Call is executed or enqueued, and a single Call object can run only once.
 */
package com.lorvaren.fqls.user.api;

import okhttp3.RequestBody;

import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ActivityBean;
import com.lorvaren.fqls.user.bean.AddressListBean;
import com.lorvaren.fqls.user.bean.AppointOrderInfoBean;
import com.lorvaren.fqls.user.bean.BindBean;
import com.lorvaren.fqls.user.bean.CategoryBean;
import com.lorvaren.fqls.user.bean.CheckvorderBean;
import com.lorvaren.fqls.user.bean.ConsumeDetailBean;
import com.lorvaren.fqls.user.bean.CouponBean;
import com.lorvaren.fqls.user.bean.CouponPriceBean;
import com.lorvaren.fqls.user.bean.CouponStatBean;
import com.lorvaren.fqls.user.bean.IsHaveOrderBean;
import com.lorvaren.fqls.user.bean.LawyerBean;
import com.lorvaren.fqls.user.bean.LawyersBean;
import com.lorvaren.fqls.user.bean.ListBean;
import com.lorvaren.fqls.user.bean.MsgListBean;
import com.lorvaren.fqls.user.bean.NetOrderBean;
import com.lorvaren.fqls.user.bean.Orderdetail1;
import com.lorvaren.fqls.user.bean.OrdersListBean;
import com.lorvaren.fqls.user.bean.PriceBean;
import com.lorvaren.fqls.user.bean.ReceiptBean;
import com.lorvaren.fqls.user.bean.ReceiptDetailBean;
import com.lorvaren.fqls.user.bean.ReceiptHistoryBean;
import com.lorvaren.fqls.user.bean.RegenvOrderBean;
import com.lorvaren.fqls.user.bean.ShareUserBean;
import com.lorvaren.fqls.user.bean.TopayBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.bean.UserCalBean;
import com.lorvaren.fqls.user.bean.VersionUpdateBean;
import com.lorvaren.fqls.user.bean.VoiceOrderInfoBean;
import com.lorvaren.fqls.user.bean.WaitpayBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Retrofit rejects a null map, or a null value inside a QueryMap, when it builds the request, so
 * callers must leave absent fields out rather than putting nulls in. getCategories,
 * getCategoryClasses, getPrice and getVersionUpdate take no map, so they always request the same
 * URL. uploadAvatar is the only multipart POST: each PartMap key becomes a part name, and its
 * RequestBody supplies that part's content and media type. Paths without a leading slash resolve
 * under the path of the base URL, and each segment is sent with its case exactly as written.
 */
public interface UserApi {
    /**
     * 获取律师列表
     */
    @GET("api/order/lawyers")
    Call<BaseResponse<List<LawyersBean>>> getLawyers(@QueryMap Map<String, String> map);

    /**
     * 预约接口
     */
    @GET("api/order/genvorder")
    Call<BaseResponse<String>> generateVoiceOrder(@QueryMap Map<String, String> map);

    /**
     * 检查预约订单
     */
    @GET("api/order/checkvorder")
    Call<BaseResponse<CheckvorderBean>> checkVoiceOrder(@QueryMap Map<String, String> map);

    /**
     * 图文咨询接口
     */
    @GET("api/order/gennorder")
    Call<BaseResponse<String>> generateNetOrder(@QueryMap Map<String, String> map);

    /**
     * 返回消费记录
     */
    @GET("api/user/consumelog")
    Call<BaseResponse<ListBean<ConsumeDetailBean>>> getConsumeLog(@QueryMap Map<String, String> map);

    /**
     * 待付款订单信息 api/order/waitpay
     */
    @GET("api/order/waitpay")
    Call<BaseResponse<WaitpayBean>> getWaitPay(@QueryMap Map<String, String> map);

    /**
     * 预约订单信息
     */
    @GET("api/order/voiceorderinfo")
    Call<BaseResponse<VoiceOrderInfoBean<LawyerBean>>> getVoiceOrderInfo(@QueryMap Map<String, String> map);

    /**
     * 图文或者预约订单信息
     */
    @GET("api/order/appointorderinfo")
    Call<BaseResponse<AppointOrderInfoBean>> getAppointOrderInfo(@QueryMap Map<String, String> map);

    /**
     * 支付/api/order/topay
     */
    @GET("api/order/topay")
    Call<BaseResponse<TopayBean>> getPayInfo(@QueryMap Map<String, String> map);

    /**
     * 用户拥有的优惠券
     */
    @GET("api/user/coupon")
    Call<BaseResponse<ListBean<CouponBean>>> getCoupons(@QueryMap Map<String, String> map);

    /**
     * 现有可开发票订单
     */
    @GET("api/user/invoiceorder")
    Call<BaseResponse<ListBean<ReceiptBean>>> getReceiptOrders(@QueryMap Map<String, String> map);

    /**
     * 订单列表/api/user/orders
     */
    @GET("api/user/orders")
    Call<BaseResponse<ListBean<OrdersListBean>>> getOrders(@QueryMap Map<String, String> map);

    /**
     * 订单详情
     */
    @GET("api/user/orderdetail1")
    Call<BaseResponse<Orderdetail1>> getOrderDetail(@QueryMap Map<String, String> map);

    /**
     * 评论
     */
    @GET("api/user/commtorder")
    Call<BaseResponse<String>> commentOrder(@QueryMap Map<String, String> map);

    /**
     * 投诉
     */
    @GET("api/user/complainorder")
    Call<BaseResponse<String>> complainOrder(@QueryMap Map<String, String> map);

    /**
     * 优惠券统计
     */
    @GET("api/common/couponstat")
    Call<BaseResponse<CouponStatBean>> getCouponStat(@QueryMap Map<String, String> map);

    /**
     * 删除订单
     */
    @GET("api/User/delorder")
    Call<BaseResponse<String>> deleteOrder(@QueryMap Map<String, String> map);

    /**
     * 获取活动列表
     */
    @GET("api/User/activityList")
    Call<BaseResponse<ListBean<ActivityBean>>> getActivityList(@QueryMap Map<String, String> map);

    /**
     * 获取活动信息
     */
    @GET("api/User/activityInfo")
    Call<BaseResponse<ActivityBean>> getActivityInfo(@QueryMap Map<String, String> map);

    /**
     * 领取优惠券 /api/User/getCoupon
     */
    @GET("api/User/getCoupon")
    Call<BaseResponse<String>> receiveCoupon(@QueryMap Map<String, String> map);

    /**
     * 取消预约电话律师
     */
    @GET("api/user/cancelvoiceorder")
    Call<BaseResponse<String>> cancelVoiceOrder(@QueryMap Map<String, String> map);

    /**
     * 取消订单
     */
    @GET("api/user/cancelorder")
    Call<BaseResponse<String>> cancelOrder(@QueryMap Map<String, String> map);

    /**
     * 测试接口
     */
    @GET("api/user/test_message")
    Call<BaseResponse<String>> sendTestMessage(@QueryMap Map<String, String> map);

    /**
     * 消息列表： /api/user/messageInfo
     */
    @GET("api/user/messageInfo")
    Call<BaseResponse<ListBean<MsgListBean>>> getMessageInfo(@QueryMap Map<String, String> map);

    /**
     * 正在处理的订单信息 /api/user/orderInfo
     */
    @GET("api/user/orderInfo")
    Call<BaseResponse<OrdersListBean>> getOrderInfo(@QueryMap Map<String, String> map);

    /**
     * 推广返回金额
     */
    @GET("api/Share/user_cal")
    Call<BaseResponse<UserCalBean>> getUserCal(@QueryMap Map<String, String> map);

    /**
     * 反馈信息
     */
    @GET("api/user/feed")
    Call<BaseResponse<String>> sendFeed(@QueryMap Map<String, String> map);

    /**
     * 重新生成预约订单
     */
    @GET("api/order/regenvorder")
    Call<BaseResponse<RegenvOrderBean>> regenerateVoiceOrder(@QueryMap Map<String, String> map);

    /**
     * 发票记录 /api/user/invoice
     */
    @GET("api/user/invoice")
    Call<BaseResponse<ListBean<ReceiptHistoryBean>>> getInvoiceHistory(@QueryMap Map<String, String> map);

    /**
     * 生成发票 /api/user/geninvoice
     */
    @GET("api/user/geninvoice")
    Call<BaseResponse<String>> generateInvoice(@QueryMap Map<String, String> map);

    /**
     * 获取发票地址 /api/user/get_addr
     */
    @GET("api/user/get_addr")
    Call<BaseResponse<AddressListBean>> getAddress(@QueryMap Map<String, String> map);

    /**
     * 获取发票详情 /api/user/invoicedetail
     */
    @GET("api/user/invoicedetail")
    Call<BaseResponse<ReceiptDetailBean>> getInvoiceDetail(@QueryMap Map<String, String> map);

    /**
     * 发票签收 api/user/ensure_invoice
     */
    @GET("api/user/ensure_invoice")
    Call<BaseResponse<String>> confirmInvoice(@QueryMap Map<String, String> map);

    /**
     * 测试订单接口：/api/order/test_net_order
     */
    @GET("api/order/test_net_order")
    Call<BaseResponse<NetOrderBean>> getNetOrder(@QueryMap Map<String, String> map);

    /**
     * 取消订单 /api/user/cancelnet_doing
     */
    @GET("api/user/cancelnet_doing")
    Call<BaseResponse<String>> cancelNetOrder(@QueryMap Map<String, String> map);

    /**
     * 推广用户信息 /api/Share/share_user
     */
    @GET("api/Share/share_user")
    Call<BaseResponse<ShareUserBean>> getShareUser(@QueryMap Map<String, String> map);

    /**
     * 分享成功 /api/share/user_share_succ
     */
    @GET("api/share/user_share_succ")
    Call<BaseResponse<String>> reportShareSuccess(@QueryMap Map<String, String> map);

    /**
     * 优惠券金额 /api/user/coupon_price
     */
    @GET("api/user/coupon_price")
    Call<BaseResponse<CouponPriceBean>> getCouponPrice(@QueryMap Map<String, String> map);

    /**
     * 获取分类
     */
    @GET("api/common/category")
    Call<BaseResponse<List<CategoryBean>>> getCategories();

    /**
     * 获取二级分类
     */
    @GET("api/common/classify")
    Call<BaseResponse<List<CategoryBean.SonsBean>>> getCategoryClasses();

    /**
     * 手机号注册：/api/user/register
     */
    @GET("api/user/register")
    Call<BaseResponse<UserBean>> register(@QueryMap Map<String, String> map);

    /**
     * 来电判断
     */
    @GET("api/order/calllog")
    Call<BaseResponse<IsHaveOrderBean>> getCallLog(@QueryMap Map<String, String> map);

    /**
     * 解冻订单
     */
    @GET("api/order/dounfreeze")
    Call<BaseResponse<String>> unfreezeOrder(@QueryMap Map<String, String> map);

    /**
     * 关联订单
     */
    @GET("api/order/dorelevanceone")
    Call<BaseResponse<BindBean>> relateOrder(@QueryMap Map<String, String> map);

    /**
     * 获取价格 /api/common/price
     */
    @GET("api/common/price")
    Call<BaseResponse<PriceBean>> getPrice();

    /**
     * 手机登录/api/user/login
     */
    @GET("api/user/login")
    Call<BaseResponse<UserBean>> login(@QueryMap Map<String, String> map);

    /**
     * 发送验证码
     */
    @GET("api/user/sendcode")
    Call<BaseResponse<String>> sendCode(@QueryMap Map<String, String> map);

    /**
     * 升级
     */
    @GET("api/user/test_version")
    Call<BaseResponse<VersionUpdateBean>> getVersionUpdate();

    /**
     * 重置密码
     */
    @GET("api/user/backpwd")
    Call<BaseResponse<String>> resetPassword(@QueryMap Map<String, String> map);

    /**
     * 用户编辑
     */
    @GET("api/user/edit")
    Call<BaseResponse<String>> editUser(@QueryMap Map<String, String> map);

    /**
     * 上传头像
     */
    @Multipart
    @POST("api/user/avator")
    Call<BaseResponse<String>> uploadAvatar(@PartMap Map<String, RequestBody> map);

    /**
     * 查看用户信息
     */
    @GET("api/user/info")
    Call<BaseResponse<UserBean>> getUserInfo(@QueryMap Map<String, String> map);

    /**
     * 编辑用户电话
     */
    @GET("api/user/editphone")
    Call<BaseResponse<String>> editPhone(@QueryMap Map<String, String> map);

    /**
     * 资格认证申请接口：/api/user/applyauth
     */
    @GET("api/user/applyauth")
    Call<BaseResponse<String>> applyAuth(@QueryMap Map<String, String> map);

    /**
     * 收货地址：/api/user/addrlist
     */
    @GET("api/user/addrlist")
    Call<BaseResponse<List<AddressListBean>>> getAddressList(@QueryMap Map<String, String> map);

    /**
     * 添加地址
     */
    @GET("api/user/addradd")
    Call<BaseResponse<AddressListBean>> addAddress(@QueryMap Map<String, String> map);

    /**
     * 编辑地址
     */
    @GET("api/user/addredit")
    Call<BaseResponse<AddressListBean>> editAddress(@QueryMap Map<String, String> map);

    /**
     * 删除地址
     */
    @GET("api/user/addrdel")
    Call<BaseResponse<String>> deleteAddress(@QueryMap Map<String, String> map);

    /**
     * 默认地址
     */
    @GET("api/user/addrdef")
    Call<BaseResponse<String>> setDefaultAddress(@QueryMap Map<String, String> map);

}
