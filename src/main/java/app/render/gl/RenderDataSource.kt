/*
 * Keeps name-keyed maps of renderables and collidables beside a native data source, registering
 * each addition in both. add passes a keyed result to the collidable under its key and does
 * nothing when none is registered. Mutating methods are synchronized on the instance, and destroy
 * clears both sides before destroying the native source.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeDataSource
import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource

class RenderDataSource : DataSource {
    private val nativeSource: NativeIDataSource = NativeDataSource()
    private val renderables = HashMap<String, Renderable>()
    private val collidables = HashMap<String, Collidable>()

    @Synchronized
    override fun add(result: Keyed) {
        collidables[result.key]?.accept(result)
    }

    @Synchronized
    override fun addRenderable2(name: String, renderable: Renderable) {
        renderables[name] = renderable
        native.addRenderable(name, renderable.native)
    }

    @Synchronized
    override fun addCollidable2(name: String, collidable: Collidable) {
        collidables[name] = collidable
        native.addCollidable(name, collidable.native)
    }

    @Synchronized
    override fun clear() {
        renderables.clear()
        collidables.clear()
        native.clear()
    }

    override fun getNative(): NativeIDataSource = nativeSource

    @Synchronized
    override fun destroy() {
        clear()
        native.destroy()
    }

    /**
     * Answers from the native source, not the renderables map.
     */
    override fun hasRenderable(name: String): Boolean = native.hasRenderable(name)
}
