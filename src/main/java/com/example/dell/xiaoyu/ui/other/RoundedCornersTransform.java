/*
 * Glide transformation that first centre-crops the picture to the requested size and then paints
 * it through a rounded-rectangle path onto a transparent bitmap, so only the corners switched on
 * in corners are cut round. The radius and the corner flags make up the cache key, equality and
 * hash, so Glide keeps separately cached results for each combination.
 */
package com.example.dell.xiaoyu.ui.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Glide transformation: crops the picture to the target's size and rounds the corners chosen
 * with setNeedCorner (all four by default) with the given radius in px.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Corner radius in px, applied to both axes of each rounded corner.
     */
    private final float radius;
    /**
     * Flags in setNeedCorner's order: left top, right top, left bottom, right bottom; all true
     * unless changed.
     */
    private final boolean[] corners = {true, true, true, true};

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * Which corners are rounded: left top, right top, left bottom, right bottom.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        corners[0] = leftTop;
        corners[1] = rightTop;
        corners[2] = leftBottom;
        corners[3] = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // After the crop the source already has the output size, so the path below covers the
        // whole bitmap.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Needed so the areas outside the rounded path stay transparent instead of being drawn as
        // opaque.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's pixels wherever the path is filled; CLAMP only matters at
        // the edges since path and bitmap have the same size.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A corner switched off gets radius 0, which leaves it square.
        float lt = corners[0] ? radius : 0;
        float rt = corners[1] ? radius : 0;
        float lb = corners[2] ? radius : 0;
        float rb = corners[3] ? radius : 0;
        Path path = new Path();
        // addRoundRect takes radii clockwise from top-left as x,y pairs: top-left, top-right,
        // bottom-right, bottom-left, which is why rb comes before lb although corners stores left
        // bottom before right bottom.
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key joins class name, radius and flags, for example radius 12 with only the top
        // corners gives "...RoundedCornersTransform12.0[true, true, false, false]", so different
        // settings never share a disk cache entry.
        messageDigest.update((getClass().getName() + radius + Arrays.toString(corners)).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Must match the cache key: two instances are equal only when radius and all four flags
        // match.
        return o != null && o.getClass() == getClass() && ((RoundedCornersTransform) o).radius == radius
                && Arrays.equals(((RoundedCornersTransform) o).corners, corners);
    }

    @Override
    public int hashCode() {
        // Built from the same fields equals compares, keeping equal instances at equal hashes.
        return 31 * Float.valueOf(radius).hashCode() + Arrays.hashCode(corners);
    }
}
