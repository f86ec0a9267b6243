// Stand-in for SpringForce of the support library's dynamic-animation module
// (com.android.support:support-dynamic-animation, not served here): a spring's rest position,
// stiffness and damping ratio.
package android.support.animation;

public final class SpringForce {

    final float finalPosition;
    float dampingRatio = 0.5f;
    float stiffness = 1500f;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }
}
