/*
 * Owns a 2D GL texture that is created from a bitmap, wrapped by the native engine, and refilled
 * by later bitmaps. create generates and fills the GL texture, then hands its id and the bitmap
 * size to the native context. The instance reads the id and capacity back from that native object.
 * upload writes bitmaps that fit at the origin and records their size as width and height.
 */
package app.render.gl

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Texture2D

internal class GlTexture private constructor(
    override val native: NativeGL3Texture2D,
    override val options: Texture.TextureOptions
) : Texture {
    private val textureId = native.texturePtr
    private val nativeWidth = native.texWidth
    private val nativeHeight = native.texHeight
    /**
     * These start equal to the native capacity and afterwards track the size of the last accepted
     * upload.
     */
    private var bitmapWidth = nativeWidth
    private var bitmapHeight = nativeHeight

    override val width: Int
        get() = bitmapWidth

    override val height: Int
        get() = bitmapHeight

    override val texWidth: Int
        get() = nativeWidth

    override val texHeight: Int
        get() = nativeHeight

    override fun upload(graphicContext: RenderContext, bitmap: Bitmap): Boolean {
        // Example: for a 256 by 256 texture, a 300 by 200 bitmap returns false and changes
        // nothing, while a 200 by 100 bitmap is written at (0, 0) and width becomes 200 while
        // texWidth stays 256.
        if (texWidth < bitmap.width || texHeight < bitmap.height) {
            return false
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
        // Leaves unit 0 active with no 2D texture bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        bitmapWidth = bitmap.width
        bitmapHeight = bitmap.height
        checkGlError()
        return true
    }

    companion object GlTextureFactory {
        private fun uploadTexture(bitmap: Bitmap, options: Texture.TextureOptions): Int {
            val textureIds = IntArray(1)
            GLES20.glGenTextures(1, textureIds, 0)
            val textureId = textureIds[0]
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapToGl(options.wrapS))
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapToGl(options.wrapT))
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filterToGl(options.minFilter))
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filterToGl(options.magFilter))
            // The wrap and filter parameters were set while the new texture was bound; texImage2D
            // then allocates storage sized to the bitmap.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            checkGlError()
            return textureId
        }

        fun create(
            nativeGL3Context: NativeGL3Context,
            bitmap: Bitmap,
            options: Texture.TextureOptions
        ): GlTexture {
            val textureId = uploadTexture(bitmap, options)
            val texture = nativeGL3Context.wrapTexture2D(textureId, bitmap.width, bitmap.height, options)
            return GlTexture(texture, options)
        }
    }
}
