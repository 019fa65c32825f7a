/*
 * Provides a singleton DataSource that holds nothing: hasRenderable is always false, and add,
 * addRenderable2, addCollidable2, clear and destroy do nothing. getNative returns one private
 * native data source that likewise reports nothing present and ignores every call. instance
 * returns the object itself.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable
import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource
import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable

object EmptyDataSource : DataSource {
    val instance: EmptyDataSource get() = this
    /**
     * Created once with the object and returned by every getNative call.
     */
    private val nullDataSource: NativeIDataSource = NullNativeDataSource()
    override fun getNative(): NativeIDataSource = nullDataSource
    override fun hasRenderable(name: String): Boolean = false
    override fun add(result: Keyed) {}
    override fun addRenderable2(name: String, renderable: Renderable) {}
    override fun addCollidable2(name: String, collidable: Collidable) {}
    override fun clear() {}
    override fun destroy() {}

    private class NullNativeDataSource : NativeIDataSource {
        /**
         * Never assigned after initialization, so getInstance always returns this initial value.
         */
        private var handle: Long = 0

        override fun getInstance(): Long = handle

        override fun hasRenderable(name: String): Boolean = false

        override fun hasCollidable(name: String): Boolean = false

        override fun addRenderable(name: String, renderable: NativeIRenderable) {}

        override fun addCollidable(name: String, collidable: NativeICollidable) {}

        override fun removeRenderable(name: String) {}

        override fun removeCollidable(name: String) {}

        override fun clear() {}

        @Synchronized
        override fun destroy() {
        }
    }
}
