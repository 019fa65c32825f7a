package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3IndexBuffer

/**
 * Target type for asGl3Type; native may be null, so callers must check before use.
 */
class IndexBuffer : IndexBufferWrapper {
    // Never assigned here, so the native buffer stays null.
    private var nativeBuffer: NativeGL3IndexBuffer? = null

    override fun getNative(): NativeGL3IndexBuffer? = nativeBuffer

    companion object
}
