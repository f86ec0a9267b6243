/*
 * Provides zxing image helpers: loading a file downsampled, encoding text as a black-and-white QR
 * bitmap, and decoding a code from a picture file. decodeFromPicture reuses getCompressedBitmap,
 * so pictures are scanned at the reduced size and an unreadable file yields null rather than an
 * exception.
 */
package com.example.dell.xiaoyu.zxing.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 图片工具：压缩读取图片、生成二维码、从图片文件识别二维码/条码。
 */
public class BitmapUtils {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int QR_SIZE = 400;

    /**
     * 按480x800采样读取图片，读不出时返回null
     */
    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still be at least 480 wide or 800
        // high. For example, a 3000x4000 picture stops at 4 and loads as 750x1000.
        while (options.outWidth / (options.inSampleSize * 2) >= MAX_WIDTH
                || options.outHeight / (options.inSampleSize * 2) >= MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把文字生成黑白二维码图片
     */
    public static Bitmap create2DCode(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A narrow one-module quiet zone leaves more of the 400 pixels for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        // Uses the matrix's own size, which can be larger than the 400 requested when the content
        // needs more modules.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 识别图片文件里的二维码/条码，识别不出时返回null
     */
    public static Result decodeFromPicture(String path) {
        Bitmap bitmap = getCompressedBitmap(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for accuracy, which suits one still picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
