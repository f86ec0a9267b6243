// Stand-in for CustomPopWindow of CustomPopwindow (com.example.zhouwei.library): a PopupWindow
// built from a content view, measured at create() when no size is given, optionally dimming the
// activity behind it while it shows.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private static final float DARK_ALPHA = 0.7f;

    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean touchable = true;
    private boolean backgroundDark;
    private boolean outsideTouchDismiss = true;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns nothing here, whereas the library's showAsDropDown and showAtLocation return the
     * CustomPopWindow itself so that calls can be chained.
     */
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        darken();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        darken();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    /**
     * The dim is fixed at DARK_ALPHA in this stub; the library's builder can set another value
     * through setBgDarkAlpha.
     */
    private void darken() {
        if (backgroundDark && context instanceof Activity) {
            setWindowAlpha(DARK_ALPHA);
        }
    }

    private void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private void create() {
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (width == ViewGroup.LayoutParams.WRAP_CONTENT) width = contentView.getMeasuredWidth();
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT) height = contentView.getMeasuredHeight();
        }
        popupWindow = new PopupWindow(contentView, width, height, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setTouchable(touchable);
        if (!outsideTouchDismiss) {
            // Swallows the touches outside the content, which would otherwise close the popup.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE
                            || (event.getAction() == MotionEvent.ACTION_DOWN
                            && (x < 0 || x >= contentView.getWidth() || y < 0 || y >= contentView.getHeight()));
                }
            });
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (backgroundDark && context instanceof Activity) {
                    setWindowAlpha(1f);
                }
            }
        });
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View contentView) {
            window.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            window.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            window.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            window.touchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        /** Whether a touch outside the popup closes it (on by default). */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            window.outsideTouchDismiss = dismiss;
            return this;
        }

        public CustomPopWindow create() {
            window.create();
            return window;
        }
    }
}
