// Stand-in for SpringAnimation of the support library's dynamic-animation module
// (com.android.support:support-dynamic-animation, not served here): moves a view property like a
// mass of 1 on a damped spring toward the spring's rest position.
package android.support.animation;

import android.view.View;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {

    /** Distance from rest and speed (per second) below which the motion has stopped. */
    private static final float REST_VALUE = 0.1f;
    private static final float REST_VELOCITY = 6f;

    private SpringForce spring;

    public SpringAnimation(View view, ViewProperty property) {
        super(view, property);
    }

    public SpringAnimation setSpring(SpringForce spring) {
        this.spring = spring;
        return this;
    }

    @Override
    boolean step(long deltaMs) {
        double k = spring.stiffness;
        double c = 2 * spring.dampingRatio * Math.sqrt(k);
        double x = value - spring.finalPosition;
        double v = velocity;
        // Semi-implicit Euler in 1 ms steps stays stable for the stiffest springs used.
        for (long i = 0; i < deltaMs; i++) {
            v += (-k * x - c * v) * 0.001;
            x += v * 0.001;
        }
        if (Math.abs(x) < REST_VALUE && Math.abs(v) < REST_VELOCITY) {
            value = spring.finalPosition;
            velocity = 0;
            return true;
        }
        value = (float) (x + spring.finalPosition);
        velocity = (float) v;
        return false;
    }
}
