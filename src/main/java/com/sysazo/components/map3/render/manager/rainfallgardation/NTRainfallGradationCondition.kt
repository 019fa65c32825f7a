/*
 * Holds the display settings for a rainfall gradation layer: visibility, a snow edge flag and gap,
 * and two tables that map levels to colors, seven alert levels and fifteen warning levels. Each
 * setter that changes a value, and every color-table set, calls the single statusChangeListener
 * with forceUpdate false. Setting a value equal to the current one does not notify. The color
 * tables start from built-in defaults, and each set call resets them to those defaults before
 * applying the given entries. Both tables are exposed as live mutable maps, so editing them
 * directly changes colors without any notification.
 */
package com.sysazo.components.map3.render.manager.rainfallgardation

import android.graphics.Color

import app.traffic.TrafficUtils

class NTRainfallGradationCondition {

    /**
     * コンディション変化リスナ.
     */
    interface NTOnRainfallGradationStatusChangeListener {
        /**
         * Within this class every notification passes false; no caller shown here passes true.
         */
        fun onChangeStatus(forceUpdate: Boolean)
    }

    /** コンディション変更監視.  */
    internal var statusChangeListener: NTOnRainfallGradationStatusChangeListener? = null

    /** 表示フラグ. */
    var isVisible = false
        /**
         * Changed only through setIsVisible, which skips the notification when the value is
         * unchanged.
         */
        private set

    /**
     * 豪雪スナップが設定されているか.
     */
    var isSnowEdge = false
        set(value) {
            // The equality guard stops a redundant listener call when the same value is assigned
            // again.
            if (field == value) {
                return
            }
            field = value
            update()
        }

    /**
     * 豪雪スナップのguage.
     */
    var snowEdgeGap: Float? = null
        /**
         * Null until setSnowEdgeGap is first called; the public API offers no way to reset it to
         * null.
         */
        private set

    /**
     * レベルに対応した色情報 取得.
     */
    val colorMap: MutableMap<TrafficUtils.AlertLevel, Int> = mutableMapOf()

    /**
     * Exposed through getDetailColor and replaced through setDetailColor.
     */
    private val detailColorMap: MutableMap<TrafficUtils.WarningLevel, Int> = mutableMapOf()

    private fun update() {
        update(false)
    }

    private fun update(forceUpdate: Boolean) {
        // With no listener attached, the change is simply not reported; nothing is queued for a
        // listener added later.
        statusChangeListener?.onChangeStatus(forceUpdate)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below both map declarations or it would touch maps that are not yet created.
     */
    init {
        applyDefaultColor()
        applyDetailDefaultColor()
    }

    /**
     * put overwrites existing keys, so calling this again restores every alert level to its
     * default.
     */
    private fun applyDefaultColor() {
        colorMap.put(TrafficUtils.AlertLevel.LEVEL_0, LEVEL0_COLOR)
        colorMap.put(TrafficUtils.AlertLevel.LEVEL_1, LEVEL1_COLOR)
        colorMap.put(TrafficUtils.AlertLevel.LEVEL_2, LEVEL2_COLOR)
        colorMap.put(TrafficUtils.AlertLevel.LEVEL_3, LEVEL3_COLOR)
        colorMap.put(TrafficUtils.AlertLevel.LEVEL_4, LEVEL4_COLOR)
        colorMap.put(TrafficUtils.AlertLevel.LEVEL_5, LEVEL5_COLOR)
        colorMap.put(TrafficUtils.AlertLevel.LEVEL_6, LEVEL6_COLOR)
    }

    private fun applyDetailDefaultColor() {
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_0, DETAIL_LEVEL0_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_1, DETAIL_LEVEL1_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_2, DETAIL_LEVEL2_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_3, DETAIL_LEVEL3_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_4, DETAIL_LEVEL4_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_5, DETAIL_LEVEL5_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_6, DETAIL_LEVEL6_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_7, DETAIL_LEVEL7_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_8, DETAIL_LEVEL8_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_9, DETAIL_LEVEL9_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_10, DETAIL_LEVEL10_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_11, DETAIL_LEVEL11_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_12, DETAIL_LEVEL12_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_13, DETAIL_LEVEL13_COLOR)
        detailColorMap.put(TrafficUtils.WarningLevel.LEVEL_14, DETAIL_LEVEL14_COLOR)
    }

    /**
     * 詳細パネルでのレベルに対応した色情報 取得.
     */
    fun getDetailColor(): MutableMap<TrafficUtils.WarningLevel, Int> {
        // Returns the live map, not a copy; edits by the caller alter the colors without notifying
        // the listener.
        return detailColorMap
    }

    fun setIsVisible(isVisible: Boolean) {
        if (this.isVisible == isVisible) {
            return
        }
        this.isVisible = isVisible
        update()
    }

    /**
     * The first call always notifies, because the stored gap starts as null.
     */
    fun setSnowEdgeGap(gap: Float) {
        if (snowEdgeGap == gap) {
            return
        }
        snowEdgeGap = gap
        update()
    }

    /**
     * 色情報のセット.
     *
     * @param map レベルと色情報をセットしたMap
     */
    fun setColorMap(map: Map<TrafficUtils.AlertLevel, Int>) {
        // Resetting before overlaying means levels missing from the map revert to their defaults,
        // even if they were customized before. For example, {LEVEL_2: red} leaves LEVEL_2 red and
        // every other level at its default.
        applyDefaultColor()
        if (!map.isEmpty()) {
            colorMap.putAll(map)
        }
        // Notifies even when the given map is empty or the resulting colors are unchanged.
        update()
    }

    /**
     * 詳細パネルでの色情報のセット.
     *
     * @param map レベルと色情報をセットしたMap
     */
    fun setDetailColor(map: Map<TrafficUtils.WarningLevel, Int>) {
        // Same reset-then-overlay rule as setColorMap, applied to the fifteen warning levels.
        applyDetailDefaultColor()
        if(!map.isEmpty()) {
            detailColorMap.putAll(map)
        }
        update()
    }

    companion object {
        /**
         * Level 0 has alpha 0, so it is fully transparent; levels 1 to 6 use alpha 0xb2, which is
         * 178/255, about 70% opacity.
         */
        private val LEVEL0_COLOR = Color.argb(0x00, 0xa0, 0xd2, 0xff)
        private val LEVEL1_COLOR = Color.argb(0xb2, 0xa0, 0xd2, 0xff)
        private val LEVEL2_COLOR = Color.argb(0xb2, 0x23, 0x8c, 0xff)
        private val LEVEL3_COLOR = Color.argb(0xb2, 0x00, 0x41, 0xff)
        private val LEVEL4_COLOR = Color.argb(0xb2, 0xfa, 0xf5, 0x00)
        private val LEVEL5_COLOR = Color.argb(0xb2, 0xff, 0x9b, 0x00)
        private val LEVEL6_COLOR = Color.argb(0xb2, 0xff, 0x28, 0x00)

        /**
         * Same pattern: detail level 0 is fully transparent and levels 1 to 14 draw at alpha 0xb2.
         */
        private val DETAIL_LEVEL0_COLOR = Color.argb(0x00, 0x95, 0xc2, 0xe8)
        private val DETAIL_LEVEL1_COLOR = Color.argb(0xb2, 0x95, 0xc2, 0xe8)
        private val DETAIL_LEVEL2_COLOR = Color.argb(0xb2, 0x6f, 0xaf, 0xe5)
        private val DETAIL_LEVEL3_COLOR = Color.argb(0xb2, 0x47, 0x9b, 0xe3)
        private val DETAIL_LEVEL4_COLOR = Color.argb(0xb2, 0x1e, 0xaf, 0xd1)
        private val DETAIL_LEVEL5_COLOR = Color.argb(0xb2, 0x1f, 0xc7, 0x9a)
        private val DETAIL_LEVEL6_COLOR = Color.argb(0xb2, 0x3a, 0xc4, 0x3c)
        private val DETAIL_LEVEL7_COLOR = Color.argb(0xb2, 0x8c, 0xc6, 0x0a)
        private val DETAIL_LEVEL8_COLOR = Color.argb(0xb2, 0xc6, 0xc6, 0x18)
        private val DETAIL_LEVEL9_COLOR = Color.argb(0xb2, 0xcc, 0xa5, 0x20)
        private val DETAIL_LEVEL10_COLOR = Color.argb(0xb2, 0xde, 0x80, 0x11)
        private val DETAIL_LEVEL11_COLOR = Color.argb(0xb2, 0xe0, 0x55, 0x10)
        private val DETAIL_LEVEL12_COLOR = Color.argb(0xb2, 0xcc, 0x06, 0x06)
        private val DETAIL_LEVEL13_COLOR = Color.argb(0xb2, 0x8d, 0x03, 0x3d)
        private val DETAIL_LEVEL14_COLOR = Color.argb(0xb2, 0x5d, 0x01, 0x47)
    }
}
