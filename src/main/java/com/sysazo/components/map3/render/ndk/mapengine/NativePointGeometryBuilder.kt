/*
 * Collects geographic points in a native builder created with this object and produces a
 * NativePointGeometry. addLocation and clear return the builder for chaining. build reads the
 * built handle and then releases the native builder, so it must be the last call.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.common.location.NTGeoLocation

/**
 * NativePointGeometryのビルダ。
 */
class NativePointGeometryBuilder private constructor() {

    /**
     * 現在のインスタンスを指すポインタ
     */
    var instance = ndkCreate()
        private set

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkClear(instance: Long): Long

    private external fun ndkBuild(instance: Long): Long

    private external fun ndkAddLocation(instance: Long, lat: Double, lon: Double): Long

    /**
     * 座標を追加する。
     *
     * @param location 追加する座標。
     * @return 自身のインスタンス。
     */
    fun addLocation(location: NTGeoLocation): NativePointGeometryBuilder {
        // Latitude is passed before longitude, matching the native parameter order.
        ndkAddLocation(instance, location.latitude, location.longitude)
        return this
    }

    /**
     * ベクトル定義をクリアする。
     *
     * @return 自身のインスタンス。
     */
    fun clear(): NativePointGeometryBuilder {
        ndkClear(instance)
        return this
    }

    /**
     * ベクトル定義から[NativePointGeometry]をビルドする。
     * @return　[NativePointGeometry]
     */
    fun build(): NativePointGeometry {
        val built = ndkBuild(instance)
        // Released only after the built handle has been read above.
        ndkDestroy(instance)
        return NativePointGeometry(built)
    }

    companion object {
        /**
         * ビルダーを生成する。
         *
         * @return 生成したビルダー。
         */
        fun builder() = NativePointGeometryBuilder()
    }
}
