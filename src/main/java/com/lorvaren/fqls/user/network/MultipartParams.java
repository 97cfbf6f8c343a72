/*
 * Wraps the request map in a PartBuilder and moves each String field out of the map into a text
 * part, leaving other values alone. Images are then added with the chainable addPart.
 */
package com.lorvaren.fqls.user.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a request's fields (RequestUtil.toMap) into multipart parts in place, so the same map
 * can be sent as an ApiService @PartMap, and adds files to it.
 */
public class MultipartParams {

    private final PartBuilder parts;

    public MultipartParams(Map fields) {
        parts = new PartBuilder(fields);
        // Iterates a copy, because removing keys from fields while walking its own entrySet would
        // throw ConcurrentModificationException for a HashMap.
        for (Object entry : new HashMap<Object, Object>(fields).entrySet()) {
            Map.Entry field = (Map.Entry) entry;
            if (field.getValue() instanceof String) {
                fields.remove(field.getKey());
                parts.addTextPart((String) field.getKey(), (String) field.getValue());
            }
        }
    }

    /** Adds the image at this path as the part of this name. */
    public MultipartParams addPart(String name, String path) {
        parts.addImagePart(name, path);
        return this;
    }
}
