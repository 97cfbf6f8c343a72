/*
 * Builds external-storage folder paths by string concatenation, and keeps a share-link format plus
 * two mutable static fields.
 */
package com.lorvaren.fqls.user.constant;

import android.os.Environment;

import java.io.File;

public class PathConfig {

    /**
     * 文件夹路径
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory() + File.separator;

    /**
     * cacheDir ends with a separator but fileDir and imageDir do not, so callers must add one
     * before a file name; a root of /sdcard/ gives /sdcard/cache/image.
     */
    public static final String cacheDir = storageRoot.concat("cache".concat(File.separator));

    public static final String fileDir = cacheDir.concat("file");

    public static final String imageDir = cacheDir.concat("image");

    public static String cachePath;

    public static Boolean isPending = false;

    /**
     * 分享链接，%1$s 为 uid，%2$s 为 ucode
     */
    public static final String shareUrl = "http://www.legal-app.example/" + "api/Share/user_share?uid=%1$s&ucode=%2$s";
}
