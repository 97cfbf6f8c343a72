/*
 * Read-only answer of thirdPay. Which fields are filled depends on the channel, and for a balance
 * payment ActivityHelper reads nothing beyond success.
 */
package com.lorvaren.fqls.user.bean.vo.pay;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

/**
 * The payment order: orderInfo for Alipay, the prepay fields for WeChat.
 */
public class ThirdPayResult extends BaseResult {

    private String orderInfo;
    private String prepay_id;
    private String package_value;
    private String nonce_str;
    /**
     * A long; ActivityHelper turns it into text with + "" for WxPayer, so 1234 becomes "1234".
     */
    private long timestamp;
    private String sign;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
