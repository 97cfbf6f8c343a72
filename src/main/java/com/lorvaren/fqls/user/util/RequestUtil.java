/*
 * Turns request data into flat string maps for form-encoded calls: getBaseInfo reads the stored
 * user for the session fields, and toMap serializes a parameter object with Gson and lifts the
 * fields of nested objects to the top level.
 */
package com.lorvaren.fqls.user.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the older API's requests: the common fields and a parameter object as form fields.
 */
public class RequestUtil {

    /**
     * The fields every request carries: the session (uid, ucode) of the stored user, none when
     * nobody is logged in.
     */
    public static Map<String, String> getBaseInfo() {
        Map<String, String> baseInfo = new HashMap<>();
        UserVO user = UserManager.getUser(AppUtils.getContext());
        if (user != null) {
            // Both keys are absent when nobody is logged in, so such requests go out without a
            // session.
            baseInfo.put("uid", user.getUid());
            baseInfo.put("ucode", user.getUcode());
        }
        return baseInfo;
    }

    /**
     * A parameter object as form fields: each non-null field by its name, the base info's fields
     * among them.
     */
    public static Map<String, String> toMap(Object param) {
        Map<String, String> fields = new HashMap<>();
        // Gson leaves out null fields by default, so they never appear; array fields are neither
        // objects nor primitives and are skipped.
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(param).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonObject()) {
                // A nested object such as the base info map is flattened: its keys join the top
                // level, and on a name clash the entry written later wins.
                for (Map.Entry<String, JsonElement> inner : ((JsonObject) e.getValue()).entrySet()) {
                    fields.put(inner.getKey(), inner.getValue().getAsString());
                }
            } else if (e.getValue().isJsonPrimitive()) {
                // Numbers become text, e.g. an oid of 42 becomes "42".
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return fields;
    }
}
