/*
 * Configures a native line collidable through a native builder created with this object.
 * Locations, a closed flag and a priority are set by chained calls, and build produces a
 * NativeLineCollidable and releases the builder.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativeLineCollidableBuilder private constructor() {
    companion object {
        /**
         * The constructor is private, and builder() creates each instance.
         */
        fun builder() = NativeLineCollidableBuilder()
    }


    /**
     * 現在のインスタンスを指すアドレス
     */
    var instance = ndkCreate()
        private set

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkClear(instance: Long): Long

    private external fun ndkBuild(instance: Long): Long

    private external fun ndkSetLocations(instance: Long, locations: DoubleArray, closed: Boolean): Boolean

    private external fun ndkSetPriority(instance: Long, priority: Long): Boolean

    fun setLocations(locations: List<Double>, closed: Boolean): NativeLineCollidableBuilder {
        // The list is copied into a flat DoubleArray for the native call.
        ndkSetLocations(
                instance,
                locations.toDoubleArray(),
                closed
        )
        return this
    }

    fun setPriority(priority: Long): NativeLineCollidableBuilder {
        ndkSetPriority(instance, priority)
        return this
    }

    fun clear(): NativeLineCollidableBuilder {
        ndkClear(instance)
        return this
    }

    fun build(): NativeLineCollidable {
        val built = ndkBuild(instance)
        // Once released, the builder must not be used again.
        ndkDestroy(instance)
        return NativeLineCollidable(built)
    }
}
