/*
 * Builds a native line collidable from a flat coordinate list and forwards collision results to a
 * listener until it is destroyed.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeILineCollidable
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineCollidableBuilder

class LineCollidable(
    pointList: List<Double>,
    listener: Collidable.Listener,
    priority: Long = 0L,
    closed: Boolean = true
) : Collidable {

    private val native: NativeILineCollidable

    override fun getNative(): NativeILineCollidable = native

    var listener: Collidable.Listener? = listener

    override fun accept(result: Keyed) {
        listener?.accept(result)
    }

    /**
     * Built once at construction: the path is closed by default and the priority defaults to 0.
     */
    init {
        val nativeBuilder = NativeLineCollidableBuilder.builder().apply {
            setLocations(pointList, closed)
            setPriority(priority)
        }
        this.native = nativeBuilder.build()
    }

    fun setLeftShift(leftShift: Double) {
        native.setLineLeftShift(leftShift)
    }

    override fun destroy() {
        // The listener is dropped first, so any accept after destroy does nothing.
        this.listener = null
        native.destroy()
    }
}
