/*
 * Adds multipart request bodies into a caller-supplied map. Non-empty text becomes a text/plain
 * part, and images are passed through BitmapUtils.sampleImage and then added as jpg or png file
 * bodies.
 */
package com.lorvaren.fqls.user.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.text.TextUtils;
import android.widget.Toast;

import com.lorvaren.fqls.user.base.BaseApplication;
import com.lorvaren.fqls.user.util.BitmapUtils;

import java.io.File;
import java.util.Map;

public class PartBuilder {

    /**
     * This is the caller's map, held by reference, so parts added here appear directly in it.
     */
    private Map parts;

    public PartBuilder(Map parts) {
        this.parts = parts;
    }

    public void addTextPart(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            RequestBody part = RequestBody.create(MediaType.parse("text/plain"), value);
            parts.put(name, part);
        }
    }

    /**
     * Only file names ending in .jpg or .png are accepted, and the match is case-sensitive; any
     * other name shows a toast and adds nothing. The key closes the name's quote and appends a
     * filename: name pic with a.jpg gives pic";filename="a.jpg.
     */
    public void addImagePart(String name, String path) {
        String compressPath = BitmapUtils.sampleImage(path);
        File file = new File(compressPath);
        RequestBody part = null;
        if (file.getName().endsWith(".jpg")) {
            part = RequestBody.create(MediaType.parse("image/jpg"), file);
            parts.put(name + "\";filename=\"" + file.getName(), part);
        } else if (file.getName().endsWith(".png")) {
            part = RequestBody.create(MediaType.parse("image/png"), file);
            parts.put(name + "\";filename=\"" + file.getName(), part);
        } else {
            Toast.makeText(BaseApplication.getContext(), "图片格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

}
