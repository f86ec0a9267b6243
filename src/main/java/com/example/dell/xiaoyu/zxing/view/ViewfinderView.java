/*
 * Draws the scan overlay from the camera manager's framing rect: a translucent mask around the
 * frame, green corner marks, a moving scan line and a hint below. Each draw moves the line down
 * and posts a redraw of the frame area 20 ms later, so the animation runs for as long as a frame
 * exists. setCameraManager must be called before anything is drawn, and drawViewfinder restarts
 * drawing after the loop has stopped.
 */
package com.example.dell.xiaoyu.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.dell.xiaoyu.zxing.camera.CameraManager;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩、四角标记、上下移动的扫描线和提示文字。
 */
public class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private static final int CORNER_COLOR = 0xff28cb74;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CameraManager cameraManager;
    /**
     * The scan line's top edge in view pixels, advanced on every draw.
     */
    private int scanLineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * 重新开始扫描时重画取景框
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning without posting a redraw ends the animation until something invalidates the
        // view again.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        // Four rects cover everything outside the frame: full-width bands above and below it and
        // side strips beside it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // Sizes are in dp scaled by density; at density 3 the corners are 48 px long and 12 px
        // thick.
        int cornerLength = (int) (16 * density);
        int cornerWidth = (int) (4 * density);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // Wraps to the top once the line reaches the bottom corner marks, or when it lies outside
        // a new frame.
        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - cornerWidth) {
            scanLineTop = frame.top;
        }
        canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + 2 * density, paint);
        // Moves 2 dp per draw; at density 3 on a 675 px frame one sweep takes about 110 draws.
        scanLineTop += (int) (2 * density);

        paint.setColor(Color.WHITE);
        canvas.drawText("将二维码/条码放入框内，即可自动扫描", width / 2f, frame.bottom + 30 * density, paint);

        // Invalidates only the frame area, where the scan line moves.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
