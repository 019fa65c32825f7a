/*
 * Builds options for an online map by wiring the resource URLs, the tile cache and the request
 * metadata into the map library's access builder. createMapOptions wraps the access from
 * createMapAccess and sets the view options. Each URL is a FactoryRepository URI builder plus a
 * resource path.
 */
package app.mapoptions

import android.content.Context
import app.map2.FactoryRepository
import app.util.computeCacheSize
import app.traffic.TrafficUtils
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.options.access.NTMapAccess
import com.sysazo.components.map3.options.access.NTOnlineMapAccess
import kotlinx.coroutines.runBlocking

class MapOptionFactory(
    private val context: Context,
    private val factoryRepository: FactoryRepository,
) {

    fun createMapOptions(): NTMapOptions {
        return NTMapOptions(createMapAccess()).apply {
            scaleGravity = TrafficUtils.AnchorPosition.BOTTOM_LEFT
            maxTilt = 0f
            isTouchTiltEnabled = true
        }
    }

    /**
     * For map, palette and annotation, the metadata URL comes first and the data URL second. Both
     * lambdas reach the builder uncalled, so the meta map and the headers are produced only when
     * the library invokes them.
     */
    private fun createMapAccess(): NTMapAccess {
        return NTOnlineMapAccess
            .builder(context, { createMetaMap() }, { loadMapMeta() })
            .cacheSize(computeCacheSize(40, 0))
            .cacheDirectory(context.cacheDir.toString())
            .map(
                buildMapUrl(MapResourceType.MAP_META),
                buildMapUrl(MapResourceType.MAP),
            )
            .palette(
                buildMapUrl(MapResourceType.PALETTE_META),
                buildMapUrl(MapResourceType.PALETTE),
            )
            .annotation(
                buildMapUrl(MapResourceType.ANNOTATION_META),
                buildMapUrl(MapResourceType.ANNOTATION),
            )
            .build()
    }

    /**
     * Appends type.path with appendEncodedPath, which does no escaping, so every path must already
     * be URL-encoded.
     */
    private fun buildMapUrl(type: MapResourceType): String {
        return factoryRepository.newUriBuilder().appendEncodedPath(type.path).build().toString()
    }

    /**
     * runBlocking runs on the calling thread until the request headers are read, because the
     * builder takes a plain lambda rather than a suspend one.
     */
    private fun loadMapMeta(): Map<String, String> = runBlocking {
        factoryRepository.getHeaders()
    }

    companion object {

        /**
         * createMetaMap turns each entry into one key/value pair in declaration order; if a key
         * appeared twice, only the later value would be kept.
         */
        private enum class MapMetaKey(val key: String, val value: String) {
            EDITION("edition", "e4"),
            PRODUCT("product", "anshinnavi_app"),
        }

        private fun createMetaMap(): Map<String, String> {
            return MapMetaKey.values().associate {
                it.key to it.value
            }
        }
    }
}
