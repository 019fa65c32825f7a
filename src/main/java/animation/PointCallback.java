/*
 * Interpolates a screen point in a straight line between two points and gives the listener a new
 * PointF on each frame.
 */
package animation;

import android.graphics.PointF;

import animator.Animator;

/**
 * Animates a screen point from a start to an end point, handing each point to the update listener.
 */
public class PointCallback extends Animator {

    public interface UpdateListener {
        void onUpdate(PointF point);
    }

    private final PointF startPoint;
    private final PointF endPoint;
    private UpdateListener updateListener;

    public PointCallback(PointF startPoint, PointF endPoint) {
        // Both points are copied, so later changes to the caller's PointF objects do not move this
        // animation.
        this.startPoint = new PointF(startPoint.x, startPoint.y);
        this.endPoint = new PointF(endPoint.x, endPoint.y);
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    protected void apply(float fraction) {
        if (updateListener != null) {
            // Each frame builds a fresh point; for example, from (0,0) to (100,40) at fraction
            // 0.25 gives (25,10).
            updateListener.onUpdate(new PointF(
                    startPoint.x + (endPoint.x - startPoint.x) * fraction,
                    startPoint.y + (endPoint.y - startPoint.y) * fraction));
        }
    }
}
