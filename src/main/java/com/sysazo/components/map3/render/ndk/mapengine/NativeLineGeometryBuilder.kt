/*
 * Accumulates coordinate arrays in a native builder created with this object and produces a
 * NativeLineGeometry from them. Each setter returns the builder for chaining. build reads the
 * built handle first and then releases the native builder, so no call may follow it.
 */
package com.sysazo.components.map3.render.ndk.mapengine

/**
 * NativeLineGeometryのビルダ。
 */
class NativeLineGeometryBuilder private constructor() {

    /**
     * 現在のインスタンスを指すポインタ
     */
    var instance = ndkCreate()
        private set

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkClear(instance: Long): Long

    private external fun ndkBuild(instance: Long): Long

    private external fun ndkAddLocations(instance: Long, locations: DoubleArray, closed: Boolean): Long

    /**
     * 座標系を追加する。
     *
     * @param locations  頂点座標系パラメータ。
     * @param closed 閉じた線か否か。
     * @return 自身のインスタンス。
     */
    fun addLocations(locations: List<Double>, closed: Boolean = true): NativeLineGeometryBuilder {
        // The list is flattened into a DoubleArray copy before crossing to native code.
        ndkAddLocations(instance, locations.toDoubleArray(), closed)
        return this
    }

    /**
     * ベクトル定義をクリアする。
     *
     * @return 自身のインスタンス。
     */
    fun clear(): NativeLineGeometryBuilder {
        ndkClear(instance)
        return this
    }

    /**
     * ベクトル定義から[NativeLineGeometry]をビルドする。
     * @return　[NativeLineGeometry]
     */
    fun build(): NativeLineGeometry {
        val built = ndkBuild(instance)
        // Freed here, after the built handle has been read.
        ndkDestroy(instance)
        return NativeLineGeometry(built)
    }

    companion object {
        /**
         * ビルダーを生成する。
         *
         * @return 生成したビルダー。
         */
        fun builder() = NativeLineGeometryBuilder()
    }
}
