/*
 * Owns a native map from levels to colors: entries are added with a level and a color unpacked
 * into four floats, the map can be cleared and sized, and destroy frees it and sets the handle to
 * 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.galderel.ArgbColor

internal class NativeLevelColorMap() {

    var instance: Long = ndkCreate()
    private set

    private external fun ndkCreate(): Long

    private external fun ndkAddLevelColor(instance: Long, level: Float, r: Float, g: Float, b: Float, a: Float): Boolean

    private external fun ndkClear(instance: Long): Boolean

    private external fun ndkGetSize(instance: Long): Int

    private external fun ndkDestroy(instance: Long): Boolean

    fun addLevelColor(level: Float, color: ArgbColor) {
        ndkAddLevelColor(instance, level, color.red, color.green, color.blue, color.alpha)
    }

    fun clear() {
        ndkClear(instance)
    }

    fun getSize(): Int {
        return ndkGetSize(instance)
    }

    fun destroy() {
        ndkDestroy(instance)
        instance = 0L
    }
}
