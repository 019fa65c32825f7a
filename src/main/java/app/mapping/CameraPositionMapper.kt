/*
 * Builds a camera move from a MapPosition, converting the center with toNTGeoLocation and setting
 * only the fields that are present.
 */
package app.mapping

import app.galderel.CameraMoveBuilder
import com.au.melvono.safetynavi.domainmodel.map.MapPosition

fun MapPosition.toCameraPosition(): CameraMoveBuilder =
    CameraMoveBuilder.builder().apply {
        // 未設定のパラメータはnullを渡さすパラメータ自体を設定しない
        centerLocation?.let { setLocation(it.toNTGeoLocation()) }
        zoom?.let { setZoom(it.value) }
        direction?.let { setDirection(-it.value) } // 向きは符号を反転して渡す
        tilt?.let { setTilt(it.value) }
    }.build()
