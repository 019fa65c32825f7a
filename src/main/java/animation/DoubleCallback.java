/*
 * Interpolates a double from a start to a fixed end value and passes each frame's value to the
 * listener; only the start can be reset after construction.
 */
package animation;

import animator.Animator;

/**
 * Animates a number from a start to an end value, handing each value to the update listener.
 */
public class DoubleCallback extends Animator {

    public interface UpdateListener {
        void onUpdate(double value);
    }

    private double startValue;
    private final double endValue;
    private UpdateListener updateListener;

    public DoubleCallback(double startValue, double endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    public double getEndValue() {
        return endValue;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    protected void apply(float fraction) {
        if (updateListener != null) {
            // With start 10, end 20 and fraction 0.5, the listener gets 15; with no listener set,
            // the frame passes without effect.
            updateListener.onUpdate(startValue + (endValue - startValue) * fraction);
        }
    }
}
