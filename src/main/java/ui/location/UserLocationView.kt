/*
 * A map floor layer that draws the user's location marker with a halo and a heading child.
 * Rotation is enabled only while both the user-visible flag and the camera flag are on.
 * Selectability follows whether the timestamps passed to onTimestampChanged keep changing. reset2
 * re-arms the camera and the stale counter, and stop turns the camera flag off.
 */
package ui.location

import android.content.Context
import androidx.annotation.DrawableRes
import app.map.points.PointType
import app.marker.HeadingMarker
import app.models.FloorLayer
import app.models.ModelLayer
import com.au.melvono.safetynavi.R
import java.time.LocalDateTime

class UserLocationView(
    context: Context,
    @DrawableRes markerIcon: Int,
    @DrawableRes haloIcon: Int,
) : FloorLayer(context) {

    companion object {
        fun create(context: Context): UserLocationView =
            UserLocationView(context, R.drawable.map_user_marker, R.drawable.map_map_user_marker_heading)
    }

    private var lastTimestamp: LocalDateTime? = null
    /**
     * Counts consecutive updates without a new timestamp; at 5 or more the marker is unselectable.
     */
    private var staleCount = 0
    private var userVisible = true
    private var cameraEnabled = true

    init {
        angle = PointType.USER_LOCATION.weight
        isFlipped = true
        setRenderMode(ModelLayer.RenderMode.TEXTURE)
        isRotatable = true
        isFloorVisible = false
        // The camera flag starts off, so rotation stays disabled until reset2 or a changed
        // timestamp turns it on.
        setCameraEnabled(false)
        setStateResIds(markerIcon, markerIcon, markerIcon, haloIcon)
        val heading = HeadingMarker(context)
        heading.setIconResId(R.drawable.ic_map_heading_marker)
        addChild(heading)
    }

    private fun updateEnabledState() {
        setRotateEnabled(userVisible && cameraEnabled)
    }
    private fun setCameraEnabled(enabled: Boolean) {
        cameraEnabled = enabled
        updateEnabledState()
    }

    fun reset2() {
        // Starting at 5 means a following null timestamp hits the threshold at once. Clearing
        // lastTimestamp makes the next non-null one count as changed.
        staleCount = 5
        lastTimestamp = null
        setCameraEnabled(true)
        setSelectable(false)
    }
    fun stop() {
        setCameraEnabled(false)
        setSelectable(false)
    }
    fun setUserVisible(visible: Boolean) {
        userVisible = visible
        updateEnabledState()
    }
    /**
     * Makes the marker selectable when the timestamp changes; after 5 updates
     * without a change it is made unselectable again.
     */
    fun onTimestampChanged(timestamp: LocalDateTime?) {
        val last = lastTimestamp
        // On the first call the timestamp is stored and treated as changed.
        val isEqual = if (last == null) {
            lastTimestamp = timestamp
            false
        } else timestamp?.isEqual(lastTimestamp) == true
        if (!isEqual && timestamp != null) {
            setCameraEnabled(true)
            lastTimestamp = timestamp
            staleCount = 0
            setSelectable(true)
        } else if (++staleCount >= 5) {
            setSelectable(false)
        }
    }
}
