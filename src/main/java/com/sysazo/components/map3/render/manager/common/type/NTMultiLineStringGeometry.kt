/*
 * Holds GeoJSON MultiLineString coordinates that Gson fills as lines of points of numbers, and
 * offers two derived views. getLocationsList converts each point with the inherited
 * createGeoLocation, skipping points it rejects with null and lines left empty. rawLocationList
 * joins each line's numbers into one flat list per line, dropping empty lines, and is computed
 * once on first access.
 */
package com.sysazo.components.map3.render.manager.common.type

import com.google.gson.annotations.SerializedName

import com.sysazo.components.common.location.NTGeoLocation

/**
 * GeoJsonのMultiLineStringを保持するオブジェクト.
 */
class NTMultiLineStringGeometry : NTAbstractGeoJsonGeometry() {

    /**
     * Null when the JSON has no "coordinates"; both views then yield an empty list.
     */
    @SerializedName("coordinates")
    private var mCoordinatesList: List<List<List<Double>>>? = null

    /**
     * 座標クラスに変換したリストを取得.
     * @return インスタンス
     */
    fun getLocationsList():List<List<NTGeoLocation>> {
        val list = mutableListOf<List<NTGeoLocation>>()
        mCoordinatesList?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    val locations = mutableListOf<NTGeoLocation>()
                    it.forEach {
                        // Points for which createGeoLocation returns null are dropped silently, so
                        // a line may end up shorter than its source.
                        createGeoLocation(it)?.let {
                            locations.add(it)
                        }
                    }
                    if (locations.isNotEmpty()) {
                        list.add(locations)
                    }
                }
            }
        }
        return list
    }

    /**
     * rawデータのリストを取得.
     * @return インスタンス
     */
    val rawLocationList by lazy { getRawLocationsList() }

    private fun getRawLocationsList():List<List<Double>> {
        return mCoordinatesList?.takeIf {
            it.isNotEmpty()
        }?.let { coordinates ->
            mutableListOf<List<Double>>().also { result ->
                coordinates.forEach { raws ->
                    mutableListOf<Double>().also { dataSet ->
                        raws.forEach { raw ->
                            if (raw.isNotEmpty()) {
                                raw.forEach {
                                    dataSet.add(it)
                                }
                            }
                        }
                        if (dataSet.isNotEmpty()) {
                            result.add(dataSet)
                        }
                    }
                }
            }
        } ?: mutableListOf()
    }
}
