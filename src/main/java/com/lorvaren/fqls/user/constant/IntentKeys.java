/*
 * Defines the string constants that sender and receiver code share as keys, so both sides spell
 * each key the same way. Each field's value is the key text itself, mostly a snake_case form of
 * the field name. A few keys differ from their field names: cilCompany maps to cilcompany, orderId
 * to orderid and lawyerId to lawyerid.
 */
package com.lorvaren.fqls.user.constant;

/**
 * The fields are public static but not final, so any code can reassign a key. A value only arrives
 * where expected if the writer and the reader both see the same current field value.
 */
public class IntentKeys {
    public static String isFirstLogin = "is_first_login";
    public static String isLogin = "is_login";
    public static String isRememberPassword = "is_remember_password";
    public static String username = "username";
    public static String password = "password";
    public static String photoPath = "photo_path";
    public static String title = "title";
    public static String url = "url";
    public static String name = "name";
    public static String text = "text";
    public static String cilCompany = "cilcompany";
    public static String type = "type";
    public static String bean = "bean";
    public static String idCard = "id_card";
    public static String isSelectAddress = "is_select_address";
    // 发送人uid
    public static String sendUid = "sendUid";
    public static String ids = "ids";
    public static String amount = "amount";
    public static String avator = "avator";
    public static String argument = "argument";
    public static String user = "user";
    public static String chatIsShow = "chat_is_show";
    /**
     * 订单id
     */
    public static String orderId = "orderid";
    /**
     * 律师id
     */
    public static String lawyerId = "lawyerid";
    /**
     * 工作年限
     */
    public static String extraLawyerYear = "extra_lawyer_year";
    public static String extraLawyerName = "extra_lawyer_name";
    /**
     * 类目
     */
    public static String extraLawyerCatId = "extra_lawyer_catid";
    /**
     * 开始时间
     */
    public static String extraStartTime = "extra_starttime";
    /**
     * 纬度
     */
    public static String extraLatitude = "extra_latitude";
    /**
     * 经度
     */
    public static String extraLongitude = "extra_longitude";
    /**
     * 优惠券 id
     */
    public static String extraCouponId = "extra_couponid";
    /**
     * 金额
     */
    public static String extraMoney = "extra_money";
    public static String extraCount = "extra_count";
}
