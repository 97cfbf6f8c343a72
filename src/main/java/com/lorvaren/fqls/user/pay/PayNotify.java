/*
 * Builds a GET request from the server-given notify address plus three query parameters, runs it
 * synchronously with a new OkHttpClient, and reduces the JSON answer to yes or no. Every failure
 * path ends as false rather than an exception: an unparsable address, a network error or an
 * unreadable body.
 */
package com.lorvaren.fqls.user.pay;

import com.google.gson.Gson;
import com.lorvaren.fqls.user.base.BaseResponse;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the server that a payment went through, at the notify address its pay info named, with the
 * out trade number and amount the payment service reports. The payment services cannot reach the
 * server here, so the pay helpers send it once the service has answered "paid". Runs on the
 * caller's (background) thread.
 */
public final class PayNotify {

    private PayNotify() {
    }

    /** True when the server accepted the payment. */
    public static boolean send(String notifyUrl, String outTradeNo, String amount) {
        // HttpUrl.parse returns null for anything that is not an http or https URL, and then no
        // request is made.
        HttpUrl url = HttpUrl.parse(notifyUrl);
        if (url == null) {
            return false;
        }
        // Parameters are added after any query the address already has, e.g. .../notify?x=1
        // becomes .../notify?x=1&out_trade_no=..., with HttpUrl encoding the values.
        url = url.newBuilder()
                .addQueryParameter("out_trade_no", outTradeNo)
                .addQueryParameter("total_amount", amount)
                .addQueryParameter("trade_status", "TRADE_SUCCESS")
                .build();
        // execute() blocks, so callers must already be off the main thread; try-with-resources
        // closes the response on every path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            BaseResponse answer = new Gson().fromJson(response.body().string(), BaseResponse.class);
            // The HTTP status code is not checked; only a body whose status field is 0 counts as
            // accepted.
            return answer != null && answer.status == 0;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
