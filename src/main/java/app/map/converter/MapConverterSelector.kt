/*
 * Picks which map provider to use from the last bound map mode.
 */
package app.map.converter

import app.bff.MapMode
import map.view.MapHost
import map.view.MapProviders

class MapConverterSelector(
    private val sysazoMapConverterImpl: MapProviders,
    private val googleMapConverterImpl: MapProviders,
) : MapHost {

    private var mapType: MapMode? = null

    /**
     * Both a null mode (nothing bound yet) and NORMAL get the first provider; every other mode
     * gets the second.
     */
    override fun getMapProviders(): MapProviders = when (mapType) {
        null, MapMode.NORMAL -> sysazoMapConverterImpl
        else -> googleMapConverterImpl
    }

    override fun bind(mapType: MapMode?) {
        this.mapType = mapType
    }
}
