/*
 * Turns a raw Retrofit response into the declared type after checking a status envelope. The body
 * text is logged and then parsed once with org.json to read the integer status and the string msg.
 * Only when status is 0 is the text parsed again by the Gson adapter into the result. A null or
 * empty body yields null instead of an exception.
 */
package com.lorvaren.fqls.user.network.gson;

import okhttp3.ResponseBody;

import android.text.TextUtils;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 请求结果转换
 */

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T response = null;
        if (value != null) {
            String jsonString = value.string();
            LogUtil.log("test","jsonString: "+jsonString);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Any nonzero status aborts with the server's msg as the exception text; this
                    // RuntimeException is not caught by the JSONException handler below.
                    if (status != 0) {
                        throw new RuntimeException(msg);
                    }
                    response = adapter.fromJson(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON, or a missing status or msg field, surfaces as a generic
                    // localized request-failure message instead.
                    throw new RuntimeException(AppUtils.getString2(R.string.request_fail));
                } finally {
                    // Runs on success and on both exception paths.
                    value.close();
                }
            }
        }
        return response;
    }
}
