/*
 * Drawing options for the trail: visibility, line color, width and a semi-transparent black shade.
 */
package map.trail

import android.graphics.Color

class TrailStyle(
    val visible: Boolean = true,
    val color: Int = -65536,
    val width: Float = 4.0f,
    val shadowColor: Int = Color.argb(
        0x4C, 0x00, 0x00, 0x00)
)
