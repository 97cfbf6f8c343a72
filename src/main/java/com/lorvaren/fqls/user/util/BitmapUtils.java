/*
 * Shrinks image files on disk and returns the path of the result. compressImage reads only the
 * bounds first, then decodes with a sample size. It turns the bitmap upright by its EXIF tag
 * through readExifRotation and rotateBitmap, calls scaleBitmap when the image is still too large,
 * and writes a JPEG at quality 60 under basePath. sampleImage picks a sample size from fixed 480
 * and 800 px limits and passes the bitmap to saveCompressedJpeg, which lowers quality until the
 * data fits about 100 KB and writes it to a fresh name in PathConfig.imageDir. On out-of-memory
 * (compressImage) or any throwable (sampleImage) the original path comes back.
 */
package com.lorvaren.fqls.user.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.lorvaren.fqls.user.constant.PathConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * <P>Bitmap工具类</P>
 */

public class BitmapUtils {

    /**
     * Root for compressImage output; a source already under this path is overwritten in place
     * rather than copied into its img folder.
     */
    public static String basePath = PathConfig.cacheDir;

    /**
     * 压缩一个图片到图片缓存目录中
     *
     * @param path          图片原路径
     * @param maxImageSize  压缩后的最大尺寸
     * @return 压缩后的图片路径，内存不足时返回原路径
     */
    public static String compressImage(String path, int maxImageSize) {
        String outputpath = "";
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode fills outWidth and outHeight without allocating pixels; if the
            // file cannot be decoded both are -1, so the size check below hands back the original
            // path.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // The longest side decides, e.g. 4000x3000 gives 4000.
            int sourceImageSize = Math.max(options.outWidth, options.outHeight);

            if (sourceImageSize <= maxImageSize) {
                //如果图片小于最大尺寸，不进行压缩
                return path;
            }

            // Integer ratio, and the decoder rounds a sample size down to a power of two, so the
            // result can still exceed the limit: 4000 with max 1280 gives 3, decoded as 2, i.e.
            // 2000x1500. Expects a positive maxImageSize.
            int scale = sourceImageSize / maxImageSize;
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;

            // 读取图片需要旋转的角度
            int angle = readExifRotation(path);

            Bitmap tmp = BitmapFactory.decodeFile(path, options);

            // Rotation comes before the size check because 90 or 270 degrees swaps width and
            // height.
            tmp = rotateBitmap(angle, tmp);

            // 如果按照options压缩后的图片依然超过最大尺寸，则缩放图片到最大图片尺寸
            if (tmp.getWidth() > maxImageSize || tmp.getHeight() > maxImageSize) {
                tmp = scaleBitmap(tmp, maxImageSize);
            }

            // 准备需要的文件夹
            File dirFile = new File(basePath + "img/");
            if (!dirFile.exists())
                dirFile.mkdirs();

            // 生成图片文件路径
            if (path.startsWith(basePath)) {
                outputpath = path;
            } else {
                outputpath = basePath + "img/" + createImageFileName();
            }

            FileOutputStream os = null;
            try {
                os = new FileOutputStream(outputpath);
                tmp.compress(Bitmap.CompressFormat.JPEG, 60, os);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (OutOfMemoryError error) {
            // Running out of memory during decode, rotation or scaling leaves the caller with the
            // untouched original path.
            error.printStackTrace();
            return path;
        }

        return outputpath;
    }


    /**
     * 缩放图片到指定大小
     *
     * @param tmp 原始的bitmap
     *
     * @return 缩放以后的Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap tmp, int maxImageSize) {
        Bitmap newbitmap;
        int width = tmp.getWidth();
        int heith = tmp.getHeight();
        if (width > maxImageSize || heith > maxImageSize) {
            float f;
            // Scales by the longer side so both sides end at most maxImageSize with the aspect
            // ratio kept: 2000x1500 with max 1280 gives f = 0.64, i.e. 1280x960.
            if (heith > width) {
                f = (maxImageSize / ((float) heith));
            } else {
                f = (maxImageSize / ((float) width));
            }
            Matrix matrix = new Matrix();
            matrix.postScale(f, f); // 长和宽放大缩小的比例
            newbitmap = Bitmap.createBitmap(tmp, 0, 0, width, heith, matrix,
                    true);
        } else {
            // Already within bounds, so the bitmap is taken from tmp without scaling.
            newbitmap = Bitmap.createBitmap(tmp);
        }
        return newbitmap;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees for rotateBitmap; only the three pure
     * rotations count, and a missing tag, a flipped orientation or a read failure all give 0.
     */
    public static int readExifRotation(String path) {
        int angle = 0;

        try {
            ExifInterface exif = new ExifInterface(path);

            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return angle;
    }

    /**
     * 进行图片旋转
     *
     * @param angle 旋转角度
     * @param tmp 需要旋转的Bitmap
     *
     * @return 返回旋转后的Bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap tmp) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The last argument turns on filtering; a 90 or 270 degree matrix yields a bitmap with
        // width and height swapped.
        Bitmap rotatedBitmap = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(),
                tmp.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * 依据当前时间创建一个图片文件名
     *
     * @return 返回创建好的图片文件名称
     */
    public static String createImageFileName() {
        // Second resolution, with a random suffix so calls within the same second get distinct names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String timeStamp = sdf.format(date);
        return "IMG_" + timeStamp + "_" + UUID.randomUUID() + ".jpg";
    }

    /**
     * Decodes a downsampled copy and stores it through saveCompressedJpeg, returning the new path,
     * or the original path when anything is thrown.
     */
    public static String sampleImage(String path) {
        String outPath = path;

        try {

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;

            //读取图片信息，但不把图片读入内存
            BitmapFactory.decodeFile(path, opt);
            opt.inJustDecodeBounds = false;

            int ww = opt.outWidth;
            int hh = opt.outHeight;
            int be = 1;

            // Landscape images over 480 px wide sample by width and portrait ones over 800 px tall
            // by height; square and smaller images keep 1. E.g. 1920x1080 gives 4 (480x270), and
            // 1080x1920 gives 2.
            if (ww > hh && ww > 480) {
                // 以宽度值480为基准进行采样
                be = (int) (opt.outWidth / 480f);
            } else if (ww < hh && hh > 800) {
                // 以高度值800为基准进行采样
                be = (int) (opt.outHeight / 800f);
            }

            if (be <= 0) {
                be = 1;
            }

            opt.inSampleSize = be;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
            outPath = saveCompressedJpeg(path, bitmap);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return outPath;
    }

    /**
     * 将压缩后的图片保存到临时图片目录下
     */
    private static String saveCompressedJpeg(String srcPath, Bitmap image) throws IOException {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        int quality = 100;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(format, quality, byteArrayOutputStream);

        // 检测图片大小，是否超过100K
        while (byteArrayOutputStream.toByteArray().length / 1024 > 100) {
            if (quality <= 20) {
                break;
            }

            // 重置byteArrayOutputStream即清空byteArrayOutputStream
            byteArrayOutputStream.reset();

            quality -= 20;

            image.compress(format,
                    quality, byteArrayOutputStream);
        }

        String tmpFilePath = getTempFilePath(srcPath);
        FileOutputStream fileOutputStream = new FileOutputStream(tmpFilePath);

        fileOutputStream.write(byteArrayOutputStream.toByteArray());
        fileOutputStream.flush();
        fileOutputStream.close();

        return tmpFilePath;
    }

    /**
     * 获取临时图片文件路径, 不创建文件
     */
    private static String getTempFilePath(String srcPath) {
        String imageDir = PathConfig.imageDir;
        File file = new File(imageDir);

        if (!file.exists()) {
            file.mkdirs();
        }

        // The name is a random UUID, the _tem marker and the source's extension from its last dot;
        // a source path with no dot makes substring throw, which sampleImage catches.
        return imageDir + UUID.randomUUID() + "_tem" + srcPath.substring(srcPath.lastIndexOf("."));
    }
}
