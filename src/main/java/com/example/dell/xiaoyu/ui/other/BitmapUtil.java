package com.example.dell.xiaoyu.ui.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files for upload: saving, compressing (to about 200 KB, or to at most 1080 px a side)
 * and reading their size.
 */
public class BitmapUtil {
    private static final int MAX_BYTES = 200 * 1024;
    private static final int MAX_SIDE = 1080;

    public static String getPath(Context context, Uri uri) {
        return FileUtil.getRealFilePathFromUri(context, uri);
    }

    /**
     * {width, height} of the picture file, read without decoding it.
     */
    public static int[] getPictureSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Writes the bitmap as JPEG, lowering the quality in steps of 10 until it fits MAX_BYTES.
     */
    public static void qualityCompress(Bitmap bitmap, File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        write(file, out.toByteArray());
    }

    /**
     * Writes the bitmap as JPEG, scaled down so that its longer side is at most MAX_SIDE.
     */
    public static void sizeCompress(Bitmap bitmap, File file) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = bitmap;
        if (longer > MAX_SIDE) {
            float ratio = (float) MAX_SIDE / longer;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        write(file, out.toByteArray());
    }

    /**
     * Writes the bitmap as a full-quality JPEG to path, replacing the file.
     */
    public static void saveBitmapFile(String path, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        write(new File(path), out.toByteArray());
    }

    private static void write(File file, byte[] data) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
