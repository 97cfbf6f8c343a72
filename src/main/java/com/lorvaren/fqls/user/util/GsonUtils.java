/*
 * Builds a new Gson on each call that writes null fields, formats dates as yyyy-MM-dd, leaves HTML
 * characters unescaped and indents its output.
 */
package com.lorvaren.fqls.user.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils{
    public static Gson createGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd")
                .disableHtmlEscaping()
                .setPrettyPrinting()
                .create();
    }
}
