/*
 * Converts a MapPadding into MapInsets by reading each side's pixel value from the given
 * Resources, in left, top, right, bottom order.
 */
package app.map.insets

import android.content.res.Resources
import app.galderel.MapInsets
import com.au.melvono.safetynavi.domainmodel.map.MapPadding

fun MapPadding.toInsets(resources: Resources): MapInsets {
    return MapInsets(
        getLeftPx(resources),
        getTopPx(resources),
        getRightPx(resources),
        getBottomPx(resources)
    )
}
