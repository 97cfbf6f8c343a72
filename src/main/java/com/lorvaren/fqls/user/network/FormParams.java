/*
 * Chains form fields into the caller's map, which it keeps by reference rather than copying, so
 * each put shows in that map at once; a repeated name replaces the earlier value.
 */
package com.lorvaren.fqls.user.network;

import java.util.Map;

/**
 * Form fields of a request, put into the given map.
 */
public class FormParams {

    private final Map<String, String> fields;

    public FormParams(Map<String, String> fields) {
        this.fields = fields;
    }

    public FormParams put(String name, String value) {
        fields.put(name, value);
        return this;
    }
}
