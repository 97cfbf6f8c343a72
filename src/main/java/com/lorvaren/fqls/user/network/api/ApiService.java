/*
 * Retrofit declarations of the older API. Every method shares one URL template, so the api path
 * value alone picks the endpoint; the method only fixes the body encoding and the type the answer
 * is parsed into. Passing another endpoint's api name would parse its answer into the wrong type.
 * Callers get a Call and enqueue it with an ApiCallback, as ActivityHelper does with thirdPay.
 */
package com.lorvaren.fqls.user.network.api;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponListResult;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponResult;
import com.lorvaren.fqls.user.bean.vo.init.ConfigResult;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceListResult;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceResult;
import com.lorvaren.fqls.user.bean.vo.message.MessageListResult;
import com.lorvaren.fqls.user.bean.vo.other.UserProblemResult;
import com.lorvaren.fqls.user.bean.vo.pay.ThirdPayResult;
import com.lorvaren.fqls.user.bean.vo.user.UserAccountLogResult;
import com.lorvaren.fqls.user.bean.vo.user.UserResult;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * The older API: every call is a POST to api/app/{api}, the API's name (AppConfig.getApiName)
 * in the path and the request's fields (RequestUtil.toMap) as the form; the answer carries its
 * fields beside status and msg.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<ConfigResult> getConfig(@FieldMap Map<String, String> params, @Path("api") String api);

    /**
     * Answers only status and msg, so success is all the caller learns.
     */
    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<BaseResult> sendSms(@FieldMap Map<String, String> params, @Path("api") String api);

    /**
     * The user in the answer carries the uid and ucode that later requests send.
     */
    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserResult> fastLogin(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<BaseResult> logout(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserResult> getUserInfo(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserResult> updateUser(@FieldMap Map<String, String> params, @Path("api") String api);

    /**
     * Multipart instead of form: it takes the map MultipartParams turned into parts, each key a
     * part name, so an avatar image can go in the same request as the fields.
     */
    @Multipart
    @POST("api/app/{api}")
    Call<UserResult> uploadUserAvatar(@PartMap Map<String, RequestBody> parts, @Path("api") String api);

    /**
     * updatePayPassword, findPayPassword and addUserWithdraw answer with the changed user rather
     * than a bare status, so the caller can refresh its copy.
     */
    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserResult> updatePayPassword(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserResult> findPayPassword(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserResult> addUserWithdraw(@FieldMap Map<String, String> params, @Path("api") String api);

    /**
     * Paged: the result's page and total_page tell when to stop asking.
     */
    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserAccountLogResult> getUserAccountLog(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserCouponListResult> getUserCouponList(@FieldMap Map<String, String> params, @Path("api") String api);

    /**
     * Returns a single coupon result, unlike getUserCouponList's list.
     */
    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserCouponResult> exchangeCoupon(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<InstantvoiceListResult> getUserConsultList(@FieldMap Map<String, String> params, @Path("api") String api);

    /**
     * getConsultInfo, getConsultPrice and updateConsult all answer with InstantvoiceResult, so one
     * handler can show any of them.
     */
    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<InstantvoiceResult> getConsultInfo(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<InstantvoiceResult> getConsultPrice(@FieldMap Map<String, String> params, @Path("api") String api);

    /** An action on a consultation (end, cancel, contact, call again): the changed consultation. */
    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<InstantvoiceResult> updateConsult(@FieldMap Map<String, String> params, @Path("api") String api);

    /**
     * One call serves balance, Alipay and WeChat; ActivityHelper picks the api name by channel and
     * reads only the fields that channel needs.
     */
    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<ThirdPayResult> thirdPay(@FieldMap Map<String, String> params, @Path("api") String api);

    /**
     * addEvaluate and addUserFeed, like sendSms and logout, return only the base status.
     */
    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<BaseResult> addEvaluate(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<MessageListResult> getMessageList(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<UserProblemResult> getUserProblemList(@FieldMap Map<String, String> params, @Path("api") String api);

    @FormUrlEncoded
    @POST("api/app/{api}")
    Call<BaseResult> addUserFeed(@FieldMap Map<String, String> params, @Path("api") String api);
}
