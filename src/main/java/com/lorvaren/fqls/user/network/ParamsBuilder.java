/*
 * Builds the form-parameter maps for the API requests, with one method per request shape. Every
 * method fills a single shared static HashMap and returns that same map object. getInstance must
 * be called before any with method: it creates the map on first use and clears it on every later
 * call, so each request starts empty. Most methods first call withUser to add uid and ucode, then
 * add their own keys, and some skip optional values that are empty. Because all callers get the
 * same map, each result must be used before the next getInstance call wipes it.
 */
package com.lorvaren.fqls.user.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    /**
     * Lazily created single builder; it holds no data of its own, since everything lives in
     * params.
     */
    private static ParamsBuilder instance;

    /**
     * One map shared by every result this class returns; it is static, so it outlives any single
     * request.
     */
    private static Map<String, String> params;

    /**
     * Clearing runs on every call, even when the instance already exists, so
     * getInstance().withX(...) always starts from an empty map.
     */
    public static ParamsBuilder getInstance() {
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        if (instance == null) {
            instance = new ParamsBuilder();
        }

        return instance;
    }

    /**
     * Base of most other builders. put overwrites, so a second call keeps only the last uid and
     * ucode. Null values are stored as given, because HashMap accepts null.
     */
    public Map<String, String> withUser(String uid, String ucode) {
        params.put("uid", uid);
        params.put("ucode", ucode);
        return params;
    }

    /**
     * Adds page as its decimal text, so page 3 becomes "3". withPaged and withPagedSession build
     * the same three keys.
     */
    public Map<String, String> withPage(String uid, String ucode, int page) {
        withUser(uid, ucode);
        params.put("page", String.valueOf(page));
        return params;
    }

    /**
     * Builds the same three keys as withPhoneRegister and adds no user keys.
     */
    public Map<String, String> withPhoneVerify(String phone, String password, String vcode) {
        params.put("phone", phone);
        params.put("password", password);
        params.put("vcode", vcode);
        return params;
    }

    public Map<String, String> withPhonePassword(String phone, String password) {
        params.put("phone", phone);
        params.put("password", password);
        return params;
    }

    /**
     * The check tests the decimal text of an int, which is never empty, so type is always sent;
     * type 0 puts "0".
     */
    public Map<String, String> withPhoneType(String phone, int type) {
        params.put("phone", phone);
        if (!TextUtils.isEmpty(String.valueOf(type))) {
            params.put("type", String.valueOf(type));
        }
        return params;
    }

    public Map<String, String> withPhoneRegister(String phone, String password, String vcode) {
        params.put("phone", phone);
        params.put("password", password);
        params.put("vcode", vcode);
        return params;
    }

    public Map<String, String> withProfile(String nickname, String gender, String company,
                                           String title, String picName, String uid, String ucode) {
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        if (!TextUtils.isEmpty(company)) {
            params.put("company", company);
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(picName)) {
            params.put("age", picName);
        }
        withUser(uid, ucode);
        return params;
    }


    /**
     * Produces only uid and ucode, as do withSessionCheck, withSessionLogout, withSessionInfo,
     * withSessionHistory and withSessionStatus.
     */
    public Map<String, String> withSession(String uid, String ucode) {
        withUser(uid, ucode);
        return params;
    }

    /**
     * The old phone and code go under oldphone and oldvcode, the new ones under newphone and
     * newvcode. All four are put without any emptiness check.
     */
    public Map<String, String> withPhoneChange(String uid, String ucode, String phone, String vcode
            , String newPhone, String newCode) {
        withUser(uid, ucode);
        params.put("oldphone", phone);
        params.put("oldvcode", vcode);
        params.put("newphone", newPhone);
        params.put("newvcode", newCode);
        return params;
    }

    public Map<String, String> withRealName(String uid, String ucode, String rname, String idcard) {
        withUser(uid, ucode);
        params.put("rname", rname);
        params.put("idcard", idcard);
        return params;
    }

    public Map<String, String> withSessionCheck(String uid, String ucode) {
        withUser(uid, ucode);

        return params;
    }


    /**
     * isdefault is the only optional key here. latitude and longitude are sent exactly as the
     * strings passed.
     */
    public Map<String, String> withAddressAdd(String uid, String ucode, String uname, String mobile
            , String area, String detail, String latitude, String longitude, String isDefault) {
        withUser(uid, ucode);
        params.put("uname", uname);
        params.put("mobile", mobile);
        params.put("area", area);
        params.put("detail", detail);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        if (!TextUtils.isEmpty(isDefault)) {
            params.put("isdefault", isDefault);

        }
        return params;
    }

    /**
     * Unlike withAddressAdd, this method always puts isdefault, and addrid names the address being
     * edited.
     */
    public Map<String, String> withAddressEdit(String uid, String ucode, String addrId, String uname, String mobile
            , String area, String detail, String isDefault, String latitude, String longitude) {
        withUser(uid, ucode);
        params.put("addrid", addrId);
        params.put("uname", uname);
        params.put("mobile", mobile);
        params.put("area", area);
        params.put("detail", detail);
        params.put("isdefault", isDefault);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return params;
    }

    /**
     * Adds no user keys. years is left out when empty; latitude, longitude and catid are always
     * put.
     */
    public Map<String, String> withLocationCategory(String latitude, String longitude, String catid, String years) {
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("catid", catid);
        if (!TextUtils.isEmpty(years)) {
            params.put("years", years);
        }
        return params;
    }

    /**
     * years is always put here, while lawyerid is added only when non-empty.
     */
    public Map<String, String> withLawyerLocation(String uid, String ucode, String latitude
            , String longitude, String province, String catid, String years, String lawyerid, String city, String address) {
        withUser(uid, ucode);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("address", address);
        params.put("catid", catid);
        params.put("years", years);
        params.put("province", province);
        params.put("city", city);
        if (!TextUtils.isEmpty(lawyerid))params.put("lawyerid", lawyerid);
        return params;
    }

    /**
     * Each input goes to a key of the same name, and only lawyerid is optional.
     */
    public Map<String, String> withLawyerRegistration(String uid, String ucode, String latitude, String longitude
            , String rname, String mobile, String province, String city, String address
            , String years, String catid, String starttime, String hours, String lawyerid) {
        withUser(uid, ucode);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("rname", rname);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("address", address);
        params.put("years", years);
        params.put("catid", catid);
        params.put("starttime", starttime);
        params.put("hours", hours);
        if (!TextUtils.isEmpty(lawyerid)){
            params.put("lawyerid", lawyerid);
        }
        return params;
    }

    /**
     * withAddressId and withAddressDelete build identical maps of uid, ucode and addrid.
     */
    public Map<String, String> withAddressId(String uid, String ucode, String addrId) {
        withUser(uid, ucode);
        params.put("addrid", addrId);
        return params;
    }

    public Map<String, String> withAddressDelete(String uid, String ucode, String addrId) {
        withUser(uid, ucode);
        params.put("addrid", addrId);
        return params;
    }

    /**
     * Builds the same keys as withOrderOnly, withOrderStatus, withOrderDetail, withOrderRecord and
     * withOrderPending, although here the orderid argument comes first.
     */
    public Map<String, String> withOrderIdUser(String orderid, String uid, String ucode) {
        withUser(uid, ucode);
        params.put("orderid", orderid);
        return params;
    }

    public Map<String, String> withPaged(String uid, String ucode, int page) {
        withUser(uid, ucode);
        params.put("page", String.valueOf(page));
        return params;
    }

    public Map<String, String> withPagedSession(String uid, String ucode, int page) {
        withUser(uid, ucode);
        params.put("page", String.valueOf(page));
        return params;
    }

    /**
     * Calls withPage, so the result holds uid, ucode, page and type; page 2 and type 1 give "2"
     * and "1".
     */
    public Map<String, String> withPageAndType(String uid, String ucode, int page, int type) {
        withPage(uid, ucode, page);
        params.put("type", String.valueOf(type));
        return params;
    }

    public Map<String, String> withSessionLogout(String uid, String ucode) {
        withUser(uid, ucode);
        return params;
    }

    /**
     * withOrderId, withOrderInfo, withOrderCancel and withOrderConfirm each put only orderid, with
     * no user keys.
     */
    public Map<String, String> withOrderId(String orderid) {
        params.put("orderid", orderid);
        return params;
    }

    public Map<String, String> withOrderInfo(String orderid) {
        params.put("orderid", orderid);
        return params;
    }

    /**
     * couponids is left out when empty, while orderid and payway are always put.
     */
    public Map<String, String> withPayment(String uid, String ucode, String orderid, String payway, String couponids) {
        withUser(uid, ucode);
        params.put("orderid", orderid);
        params.put("payway", payway);
        if (!TextUtils.isEmpty(couponids)){
            params.put("couponids", couponids);
        }
        return params;
    }

    public Map<String, String> withOrderOnly(String uid, String ucode, String orderid) {
        withUser(uid, ucode);
        params.put("orderid", orderid);
        return params;
    }

    public Map<String, String> withOrderCancel(String orderId) {
        params.put("orderid", orderId);
        return params;
    }

    public Map<String, String> withOrderConfirm(String orderId) {
        params.put("orderid", orderId);
        return params;
    }

    /**
     * tags is optional, while star and txt are always put.
     */
    public Map<String, String> withReview(String uid, String ucode, String orderid
            , String star, String tags, String txt) {
        withUser(uid, ucode);
        params.put("orderid", orderid);
        params.put("star", star);
        if (!TextUtils.isEmpty(tags)){
            params.put("tags", tags);
        }
        params.put("txt", txt);
        return params;
    }

    /**
     * memo is optional, while reason is always put.
     */
    public Map<String, String> withRefund(String uid, String ucode, String orderid, String reason, String memo) {
        withUser(uid, ucode);
        params.put("orderid", orderid);
        params.put("reason", reason);
        if (!TextUtils.isEmpty(memo)) {
            params.put("memo", memo);
        }
        return params;
    }

    /**
     * utype is fixed at "2" whatever the caller passes.
     */
    public Map<String, String> withUtype(String uid, String ucode) {
        withUser(uid, ucode);
        params.put("utype", "2");
        return params;
    }

    /**
     * withActivity and withActivityId produce the same activity_id key.
     */
    public Map<String, String> withActivity(String uid, String ucode, String activity_id) {
        withUser(uid, ucode);
        params.put("activity_id", activity_id);
        return params;
    }

    public Map<String, String> withActivityId(String uid, String ucode, String activityId) {
        withUser(uid, ucode);
        params.put("activity_id", activityId);
        return params;
    }

    public Map<String, String> withOrderStatus(String uid, String ucode, String orderId) {
        withUser(uid, ucode);
        params.put("orderid", orderId);
        return params;
    }

    public Map<String, String> withOrderDetail(String uid, String ucode, String orderId) {
        withUser(uid, ucode);
        params.put("orderid", orderId);
        return params;
    }

    /**
     * txt is put as given, even when empty.
     */
    public Map<String, String> withTxt(String uid, String ucode, String txt) {
        withUser(uid, ucode);
        params.put("txt", txt);
        return params;
    }

    public Map<String, String> withOrderRecord(String uid, String ucode, String orderId) {
        withUser(uid, ucode);
        params.put("orderid", orderId);
        return params;
    }

    /**
     * type is fixed at "1" alongside the order id.
     */
    public Map<String, String> withOrderType(String uid, String ucode, String orderId) {
        withUser(uid, ucode);
        params.put("type", "1");
        params.put("orderid", orderId);
        return params;
    }

    /**
     * The orderid argument is stored under orderids, and cilcompany is stored under company.
     */
    public Map<String, String> withOrderCompany(String uid, String ucode, String orderid, String cilcompany
            , String uname, String mobile, String area, String detail) {
        withUser(uid, ucode);
        params.put("orderids", orderid);
        params.put("company", cilcompany);
        params.put("uname", uname);
        params.put("mobile", mobile);
        params.put("area", area);
        params.put("detail", detail);
        return params;
    }

    /**
     * The two invoice builders use different keys: invoiceid here and invoice_id in withInvoiceId.
     */
    public Map<String, String> withInvoice(String uid, String ucode, String invoiceId) {
        withUser(uid, ucode);
        params.put("invoiceid", invoiceId);
        return params;
    }

    public Map<String, String> withInvoiceId(String uid, String ucode, String invoiceId) {
        withUser(uid, ucode);
        params.put("invoice_id", invoiceId);
        return params;
    }

    public Map<String, String> withOrderReason(String uid, String ucode, String orderid, String reason) {
        withUser(uid, ucode);
        params.put("orderid", orderid);
        params.put("reason", reason);
        return params;
    }

    public Map<String, String> withSessionInfo(String uid, String ucode) {
        withUser(uid, ucode);
        return params;
    }

    public Map<String, String> withOrderPending(String uid, String ucode, String orderId) {
        withUser(uid, ucode);
        params.put("orderid", orderId);
        return params;
    }

    /**
     * The int parameter named type is sent under the key id as decimal text.
     */
    public Map<String, String> withId(int type) {
        params.put("id", String.valueOf(type));
        return params;
    }

    public Map<String, String> withSessionHistory(String uid, String ucode) {
        withUser(uid, ucode);
        return params;
    }

    public Map<String, String> withSessionStatus(String uid, String ucode) {
        withUser(uid, ucode);
        return params;
    }
    /**
     * Adds only type, with no user keys.
     */
    public Map<String, String> withType(int type) {
        params.put("type", String.valueOf(type));
        return params;
    }


    /**
     * years is sent as the decimal text of the int, so 5 becomes "5".
     */
    public Map<String, String> withYears(String uid, String ucode, int years) {
        withUser(uid, ucode);
        params.put("years", String.valueOf(years));
        return params;
    }


}
