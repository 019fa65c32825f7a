/*
 * Turns one congestion data item into collidable lines, one per point list, and reports hits on
 * them to a click listener. Each line uses this layer as its collision listener and the given time
 * as its priority. destroy frees the lines and drops the listener, so later hits go nowhere.
 */
package app.traffic2

import android.content.Context
import app.render.gl.Collidable
import app.render.gl.Keyed
import app.render.gl.LineCollidable
import app.render.gl.NamedLocation
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData

class TrafficCongestionLayer(
    context: Context,
    private val propertyData: NTTrafficCongestionData,
    private var listener: OnTrafficCongestionClickListener?,
    mPoints: List<List<Double>>,
    private val timeMillis: Long,
) : Collidable.Listener {

    val geometries = mutableListOf<LineCollidable>()

    init {
        // For example, three point lists give three LineCollidable entries, all with the same
        // priority.
        mPoints.forEach { points ->
            geometries.add(
                LineCollidable(
                    pointList = points,
                    listener = this,
                    priority = timeMillis,
                )
            )
        }
    }

    /**
     * Synchronized with destroy, so a hit cannot run halfway through teardown. After destroy, the
     * null listener turns accept into a no-op.
     */
    @Synchronized
    override fun accept(result: Keyed) {
        // Results other than NamedLocation are ignored, and so is a NamedLocation without a
        // location.
        when (result) {
            is NamedLocation -> {
                val location = result.location ?: return
                listener?.onTrafficCongestionClickListener(propertyData, location)
            }
        }
    }

    @Synchronized
    fun destroy() {
        geometries.forEach {
            it.destroy()
        }
        geometries.clear()
        // Dropping the listener releases whatever it references, even if this layer stays
        // reachable.
        listener = null
    }

    interface OnTrafficCongestionClickListener {
        fun onTrafficCongestionClickListener(trafficData: NTTrafficCongestionData, location: NTGeoLocation)
    }
}
