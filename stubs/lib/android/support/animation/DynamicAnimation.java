// Stand-in for DynamicAnimation of the support library's dynamic-animation module
// (com.android.support:support-dynamic-animation, not served here): animates a view property frame
// by frame, within min/max, and tells the end listeners how it ended.
package android.support.animation;

import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /** A float property of a view. */
    public abstract static class ViewProperty {
        abstract void setValue(View view, float value);

        abstract float getValue(View view);
    }

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setTranslationY(value);
        }

        @Override
        float getValue(View view) {
            return view.getTranslationY();
        }
    };

    public static final ViewProperty ROTATION = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setRotation(value);
        }

        @Override
        float getValue(View view) {
            return view.getRotation();
        }
    };

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    private final View view;
    private final ViewProperty property;
    private final List<OnAnimationEndListener> endListeners = new ArrayList<>();
    float value;
    float velocity;
    float minValue = -Float.MAX_VALUE;
    float maxValue = Float.MAX_VALUE;
    private boolean startValueSet;
    private boolean running;
    private long lastFrameTime;

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            boolean done = step(now - lastFrameTime);
            lastFrameTime = now;
            if (value < minValue || value > maxValue) {
                value = Math.max(minValue, Math.min(maxValue, value));
                done = true;
            }
            property.setValue(view, value);
            if (done) {
                end(false);
            } else {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    DynamicAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    public T setStartValue(float startValue) {
        value = startValue;
        startValueSet = true;
        return (T) this;
    }

    public T setMinValue(float minValue) {
        this.minValue = minValue;
        return (T) this;
    }

    public T setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return (T) this;
    }

    public T addEndListener(OnAnimationEndListener listener) {
        if (!endListeners.contains(listener)) {
            endListeners.add(listener);
        }
        return (T) this;
    }

    /** Starts on the main thread from the start value (or the property's current value). */
    public void start() {
        // Unlike the support library, which throws AndroidRuntimeException when start() is called
        // off the main thread, this stub has no thread check and posts to whatever thread calls
        // it.
        if (running) {
            return;
        }
        if (!startValueSet) {
            value = property.getValue(view);
        }
        // A start value outside the min/max range is clamped here, unlike the support library,
        // which throws IllegalArgumentException when the start value lies outside that range.
        value = Math.max(minValue, Math.min(maxValue, value));
        velocity = 0;
        property.setValue(view, value);
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    public void cancel() {
        if (running) {
            end(true);
        }
    }

    /** Advances value and velocity by deltaMs; true once the motion has come to rest. */
    abstract boolean step(long deltaMs);

    private void end(boolean canceled) {
        running = false;
        startValueSet = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        for (OnAnimationEndListener listener : new ArrayList<>(endListeners)) {
            listener.onAnimationEnd(this, canceled, value, velocity);
        }
    }
}
