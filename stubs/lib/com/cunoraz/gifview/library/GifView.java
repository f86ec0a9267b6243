// Stand-in for GifView of GifView (com.cunoraz.gifview.library): shows a GIF resource and plays
// its frames at their own delays; the frames are decoded with Glide's gifdecoder. A resource that
// is not a GIF is shown as a still picture.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An ImageView here, whereas the library's GifView is a plain View that draws the GIF with
 * android.graphics.Movie.
 */
public class GifView extends ImageView {

    private StandardGifDecoder decoder;
    private boolean playing;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            decoder.advance();
            showFrame();
            schedule();
        }
    };

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        removeCallbacks(nextFrame);
        decoder = null;
        StandardGifDecoder gif = new StandardGifDecoder(new FrameBitmaps());
        byte[] data = readResource(resId);
        if (data != null && gif.read(data) == GifDecoder.STATUS_OK && gif.getFrameCount() > 0) {
            decoder = gif;
            decoder.advance();
            showFrame();
            schedule();
        } else {
            setImageResource(resId);
        }
    }

    /**
     * Frames advance only once play() has been called, because playing starts false here; the
     * library's view plays on its own unless it is set paused.
     */
    public void play() {
        if (!playing) {
            playing = true;
            schedule();
        }
    }

    public void pause() {
        playing = false;
        removeCallbacks(nextFrame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    private void showFrame() {
        Bitmap frame = decoder.getNextFrame();
        if (frame != null) {
            setImageBitmap(frame);
        }
    }

    private void schedule() {
        removeCallbacks(nextFrame);
        if (playing && decoder != null && decoder.getFrameCount() > 1) {
            int delay = decoder.getNextDelay();
            postDelayed(nextFrame, delay > 10 ? delay : 100);
        }
    }

    private byte[] readResource(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Fresh buffers for each frame; the view keeps the frame it shows. */
    private static class FrameBitmaps implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
