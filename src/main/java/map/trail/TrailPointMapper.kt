/*
 * Turns a point into its x and y for flattening into vertex floats.
 */
package map.trail

import android.graphics.PointF

internal object TrailPointMapper : (PointF) -> List<Float> {
    override fun invoke(point: PointF): List<Float> {
        return listOf(point.x, point.y)
    }
}
