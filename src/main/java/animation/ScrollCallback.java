package animation;

import animator.Animator;

/**
 * Scrolls the map by a distance in pixels over the duration: each frame hands the listener the
 * part of the distance not yet scrolled up to that frame, so the parts add up to the whole.
 */
public class ScrollCallback extends Animator {

    public interface Listener {
        void onUpdate(float x, float y);
    }

    private final float distanceX;
    private final float distanceY;
    private float doneFraction;
    private Listener listener;

    public ScrollCallback(float distanceX, float distanceY) {
        this.distanceX = distanceX;
        this.distanceY = distanceY;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void apply(float fraction) {
        float step = fraction - doneFraction;
        doneFraction = fraction;
        if (listener != null && step != 0f) {
            listener.onUpdate(distanceX * step, distanceY * step);
        }
    }
}
