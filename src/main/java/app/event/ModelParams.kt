package app.event

import android.graphics.PointF
import com.sysazo.components.common.location.NTGeoLocation

/**
 * What a model layer hands its landmark model each frame: where and how to draw it. The location
 * stays the empty one until the layer is placed, and models are not drawn before that.
 */
class ModelParams {
    var location = NTGeoLocation()
    var isPressed = false
    var bearing = 0f
    var tilt = 0f
    var zoomRatio = 1f
    var scale = 1f
    var alpha = 1f
    var ambient = 0.4f
    var offset: PointF? = PointF()
}
