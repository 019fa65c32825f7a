/*
 * Holds the roadside tree settings: a 3D model name for each display theme, the zoom range in
 * which trees apply, and a visibility flag. Only changes to isVisible reach the single registered
 * listener, as onChangeStatus(false). Changing zoomRange sends no notification.
 */
package com.sysazo.components.map3.render.manager.roadsidetree

import android.content.Context
import theme.MapTheme.DisplayTheme
import app.galderel.Range

/**
 * 街路樹に関する設定を保持するクラス
 * @param context コンテキスト
 * @param treeModelMap 街路樹の立体モデルを太陽光タイプ別に設定する
 */
class NTRoadsideTreeCondition(val context: Context?, val treeModelMap: Map<DisplayTheme, String>) {

    /**
     * Only one listener is kept. Each call to setOnStatusChangeListener replaces it, and passing
     * null stops notifications.
     */
    private var statusChangeListener: NTOnRoadsideTreeStatusChangeListener? = null

    /** 対象とするズームレベルの範囲 */
    var zoomRange: Range = Range(DEFAULT_MIN_ZOOM_LEVEL, DEFAULT_MAX_ZOOM_LEVEL)

    /** 街路樹の表示有無 */
    var isVisible: Boolean = true
        set(value) {
            // Assigning the current value again sends no notification.
            if (value != field) {
                field = value
                update(false)
            }
        }

    private fun update(forceUpdate: Boolean) {
        statusChangeListener?.onChangeStatus(forceUpdate)
    }

    /**
     * 指定したズームレベルが表示許容範囲内か判定する
     * @param zoom ズームレベル
     */
    fun isValidZoom(zoom: Float?): Boolean {
        // A null zoom is never valid. With the default range of 16.0 to 21.0, a zoom of 15.5
        // returns false.
        return zoom?.let { zoomRange.contains(it) } ?: false
    }

    fun setOnStatusChangeListener(statusChangeListener: NTOnRoadsideTreeStatusChangeListener?) {
        this.statusChangeListener = statusChangeListener
    }

    interface NTOnRoadsideTreeStatusChangeListener {
        fun onChangeStatus(forceUpdate: Boolean)
    }

    companion object {
        private const val DEFAULT_MIN_ZOOM_LEVEL = 16.0f
        private const val DEFAULT_MAX_ZOOM_LEVEL = 21.0f
    }
}
