/*
 * Image cropper: an ImageView in MATRIX mode lies under a dimmed mask with a square hole. Drags
 * and pinches edit one shared Matrix, and applyMatrix pulls it back into bounds after each change.
 * onSizeChanged computes the hole and the mask, then loads the image if setImageSrc came first.
 * loadImage decodes a downsampled bitmap, rotates camera shots by EXIF and sets the starting
 * scale. clip() renders the ImageView and cuts out the hole, so the result is measured in view
 * pixels, not source pixels.
 */
package com.example.dell.xiaoyu.ui.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.dell.xiaoyu.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片裁剪控件：图片可拖动、双指缩放，始终铺满中间的裁剪框；clip()取出裁剪框内的图片。
 * clipType为circle（头像）或rectangle（标志），裁剪框为正方形，左右各留mHorizontalPadding。
 */
public class ClipViewLayout extends FrameLayout {
    private static final String TAG = "ClipViewLayout";
    /**
     * 调用方拍照返回的请求码，这类图片按EXIF方向摆正
     */
    private static final int FROM_CAPTURE = 100;
    /**
     * Upper zoom limit, as a multiple of minScale.
     */
    private static final float MAX_ZOOM = 4f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix matrix = new Matrix();
    private final RectF clipRect = new RectF();
    private final Path maskPath = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean circle;
    private final float horizontalPadding;
    /**
     * Smallest scale at which the bitmap still covers the hole. loadImage sets it, and pinching
     * cannot go below it.
     */
    private float minScale;
    /**
     * Last centroid of the counted pointers, used to turn each ACTION_MOVE into a delta.
     */
    private float lastX, lastY;
    private Uri uri;
    private int code;

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipViewLayout);
        // A clipType of 1, which is also the default when the attribute is missing, means circle;
        // any other value gives a square border.
        circle = a.getInt(R.styleable.ClipViewLayout_clipType, 1) == 1;
        // When the attribute is absent, the padding defaults to 30 dp converted to pixels.
        horizontalPadding = a.getDimension(R.styleable.ClipViewLayout_mHorizontalPadding,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        a.recycle();

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Semi-transparent black for everything outside the hole.
        maskPaint.setColor(0xaa000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the step so the scale stays between minScale and 4x minScale. Example:
                // minScale 0.5 and current scale 1.8 cap the factor at 2.0/1.8, about 1.11, even
                // if the fingers asked for 1.5.
                factor = Math.max(minScale / scale, Math.min(factor, minScale * MAX_ZOOM / scale));
                // Scaling about the focus keeps the point between the fingers fixed before
                // applyMatrix pulls the edges back.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 载入要裁剪的图片；code是图片来源的请求码。控件还没有尺寸时等布局完成再载入。
     */
    public void setImageSrc(Uri uri, int code) {
        this.uri = uri;
        this.code = code;
        // Before the first layout the width is 0 and clipRect is empty, so loading waits for
        // onSizeChanged, which checks uri.
        if (getWidth() > 0) {
            loadImage();
        }
    }

    /**
     * 返回裁剪框内的图片，没有图片时返回null
     */
    public Bitmap clip() {
        if (imageView.getDrawable() == null) {
            return null;
        }
        // Only the ImageView is drawn, not the mask painted in dispatchDraw, so the result has no
        // dimming. In circle mode the cut is the hole's bounding square.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        return Bitmap.createBitmap(bitmap, (int) clipRect.left, (int) clipRect.top,
                (int) clipRect.width(), (int) clipRect.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The hole's side is the width minus both paddings, centred vertically: 1080 wide with 90
        // px padding gives a 900 px square.
        float side = w - 2 * horizontalPadding;
        clipRect.set(horizontalPadding, (h - side) / 2, w - horizontalPadding, (h + side) / 2);
        maskPath.reset();
        // EVEN_ODD turns the inside of the second shape into a hole in the full-view rectangle, so
        // only the outside is dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        if (circle) {
            maskPath.addCircle(clipRect.centerX(), clipRect.centerY(), side / 2, Path.Direction.CW);
        } else {
            maskPath.addRect(clipRect, Path.Direction.CW);
        }
        // Every size change reloads the image and resets the matrix, so the user's pan and zoom
        // are discarded.
        if (uri != null) {
            loadImage();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is painted after the children so that it covers the image.
        super.dispatchDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        if (circle) {
            canvas.drawCircle(clipRect.centerX(), clipRect.centerY(), clipRect.width() / 2, borderPaint);
        } else {
            canvas.drawRect(clipRect, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image there is nothing to move, and returning false leaves the event unconsumed.
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // 拖动按所有手指的中点计算，抬起的那根手指不算
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                n++;
            }
        }
        x /= n;
        y /= n;
        // Only a move translates the image. Down and pointer up/down just reset lastX/lastY to the
        // new centroid, so adding or lifting a finger does not make the image jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void loadImage() {
        // The view size serves as the decode target; both are nonzero here because both callers
        // run only once the view has a width.
        Bitmap bitmap = decode(uri, getWidth(), getHeight());
        if (bitmap == null) {
            return;
        }
        if (code == FROM_CAPTURE) {
            // The URI path is read as a file path for EXIF.
            bitmap = rotate(bitmap, readDegree(uri.getPath()));
        }
        imageView.setImageBitmap(bitmap);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // The larger ratio lets both axes cover the hole: a 2000x1000 bitmap with a 900 px hole
        // gives max(0.45, 0.9) = 0.9.
        minScale = Math.max(clipRect.width() / bw, clipRect.height() / bh);
        // Starts at least at the full view width: with width 1080 the same example starts at
        // max(0.9, 0.54) = 0.9.
        float scale = Math.max(minScale, (float) getWidth() / bw);
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap in the view before it is clamped.
        matrix.postTranslate((getWidth() - bw * scale) / 2, (getHeight() - bh * scale) / 2);
        applyMatrix();
    }

    /**
     * 图片不能离开裁剪框
     */
    private void applyMatrix() {
        RectF r = new RectF(0, 0, imageView.getDrawable().getIntrinsicWidth(), imageView.getDrawable().getIntrinsicHeight());
        matrix.mapRect(r);
        // An edge that has moved inside the hole is shifted back by the gap. The scale never drops
        // below minScale, so the image is at least as large as the hole and one correction per
        // axis is enough.
        float dx = 0, dy = 0;
        if (r.left > clipRect.left) {
            dx = clipRect.left - r.left;
        } else if (r.right < clipRect.right) {
            dx = clipRect.right - r.right;
        }
        if (r.top > clipRect.top) {
            dy = clipRect.top - r.top;
        } else if (r.bottom < clipRect.bottom) {
            dy = clipRect.bottom - r.bottom;
        }
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix only ever gets uniform scale plus translation, so MSCALE_X is the current
        // zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 按控件大小采样解码，避免大图占用过多内存
     */
    private Bitmap decode(Uri uri, int reqWidth, int reqHeight) {
        ContentResolver resolver = getContext().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The first pass reads only the dimensions, not the pixels.
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size while the halved image still covers the view on both axes.
            // For 4000x3000 into 900x700: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give
            // 500, which is under 900, so the loop stops at 4.
            while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                    && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
                options.inSampleSize *= 2;
            }
            // The first stream was used up by the bounds pass, so the image is opened again for
            // the real decode.
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "图片读取失败: " + uri, e);
            return null;
        }
    }

    /**
     * Maps EXIF orientation to clockwise degrees; flipped orientations, a missing tag and an
     * unreadable file give 0.
     */
    private int readDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        // Filtering smooths the result. A nonzero angle yields a new bitmap, and 90 or 270 swaps
        // width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
