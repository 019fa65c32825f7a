/*
 * Describes a texture with a native handle and sampling options. In GlTexture, width and height
 * follow the last uploaded bitmap, while texWidth and texHeight give the storage capacity.
 */
package app.render.gl

import android.graphics.Bitmap
import com.sysazo.components.map3.render.ndk.mapengine.NativeITexture2D

interface Texture {
    val native: NativeITexture2D
    val options: TextureOptions
    val width: Int
    val height: Int
    val texWidth: Int
    val texHeight: Int

    /**
     * 画像をテクスチャにアップロードする。
     * @param graphicContext アクティブな描画コンテキスト
     * @param bitmap アップロードする画像（テクスチャサイズ以下であること）
     * @return アップロード成功なら true
     */
    fun upload(graphicContext: RenderContext, bitmap: Bitmap): Boolean

    /**
     * By default both axes clamp to edge and both filters are linear; instances compare by value.
     */
    data class TextureOptions(
        val wrapS: WrapMode = WrapMode.CLAMP_TO_EDGE,
        val wrapT: WrapMode = WrapMode.CLAMP_TO_EDGE,
        val minFilter: TextureFilter = TextureFilter.LINEAR,
        val magFilter: TextureFilter = TextureFilter.LINEAR
    )
}
