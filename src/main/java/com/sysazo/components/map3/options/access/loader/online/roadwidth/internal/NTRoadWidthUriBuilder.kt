/*
 * Builds request URLs by appending path segments to a base URL; the Uri.Builder is kept and
 * mutated, so segments from earlier calls on the same instance remain in later results.
 */
package com.sysazo.components.map3.options.access.loader.online.roadwidth.internal

import android.net.Uri

internal class NTRoadWidthUriBuilder(baseUrl: String) {

    private val builder: Uri.Builder

    init {
        builder = Uri.parse(baseUrl).buildUpon()
    }

    /**
     * メイン情報取得用URLを作成する.
     *
     * @param mesh メッシュコード
     */
    fun makeMainUrl(serial: String, mesh: String, extension: String): String {
        builder.appendPath(serial)
        // Mesh and extension form one segment, e.g. "5339" and ".bin" give "…/serial/5339.bin".
        builder.appendPath(mesh + extension)
        return builder.build().toString()
    }

    /**
     * メタ情報取得用URLを作成する.
     *
     * @param meta メタ情報
     */
    fun makeMetaUrl(meta: String): String {
        builder.appendPath(meta)
        return builder.build().toString()
    }
}
