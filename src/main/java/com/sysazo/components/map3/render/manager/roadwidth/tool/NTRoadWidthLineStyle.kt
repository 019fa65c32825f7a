/*
 * Holds the inner and outer stroke colour and width for one road-width line, with the default
 * widths scaled by the screen density when the style is built.
 */
package com.sysazo.components.map3.render.manager.roadwidth.tool

import android.content.Context
import android.graphics.Color

/**
 * 道路幅員情報のラインスタイルを表すクラス
 */
internal class NTRoadWidthLineStyle(
    val mContext: Context,
    val inColor: Int = DEFAULT_IN_COLOR,
    val outColor: Int = DEFAULT_OUT_COLOR,
    val inWidth: Float = DEFAULT_IN_WIDTH * mContext.resources.displayMetrics.density,
    val outWidth: Float = DEFAULT_OUT_WIDTH * mContext.resources.displayMetrics.density
) {

    /**
     * Example: at density 2.0 the defaults give an 8 px dark grey inner stroke and a 16 px white
     * outer stroke.
     */
    companion object {
        private val DEFAULT_IN_COLOR = Color.rgb(40, 40, 40)
        private val DEFAULT_OUT_COLOR = Color.rgb(255, 255, 255)
        private const val DEFAULT_IN_WIDTH = 4.0f
        private const val DEFAULT_OUT_WIDTH = 8.0f
    }
}
