/*
 * Singleton in-memory store for map display state held in three MutableStateFlows, each written by
 * one setter and exposed read-only by one observe method. Setting a value equal to the current one
 * emits nothing, because StateFlow conflates equal values.
 */
package app.map.settings

import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@javax.inject.Singleton
class MapDisplayStateHolder @javax.inject.Inject constructor() : MapStateStore {

    private val mapType = MutableStateFlow<MapUiSettings>(MapUiSettings.DefaultMapUiSettings())

    /**
     * Both integer flows start at 0 until setLimit or setTab is called.
     */
    private val scaleLevel = MutableStateFlow(0)

    private val trafficLevel = MutableStateFlow(0)

    override fun observeLocation(): StateFlow<MapUiSettings> = mapType.asStateFlow()

    override fun observeLimit(): StateFlow<Int> = scaleLevel.asStateFlow()

    override fun observeTab(): StateFlow<Int> = trafficLevel.asStateFlow()

    override fun setTab(value: Int) {
        trafficLevel.value = value
    }

    override fun setLimit(value: Int) {
        scaleLevel.value = value
    }

    override fun setLocation(value: MapUiSettings) {
        mapType.value = value
    }
}
