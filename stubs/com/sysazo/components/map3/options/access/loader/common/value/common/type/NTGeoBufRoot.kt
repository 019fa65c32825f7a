// Stand-in for the map SDK's GeoBuf decoder (not in the tree): the features of a Geobuf message with their
// geometries as locations (coordinates over 10^precision, [longitude, latitude] in degrees; line points delta
// coded) and their integer properties by key.
package com.sysazo.components.map3.options.access.loader.common.value.common.type

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf

class NTGeoBufRoot private constructor(val features: List<Feature>) {

    class Feature(val geometry: Geometry, private val longProperties: Map<String, Long>) {
        fun hasPropertyAsLong(key: String): Boolean = longProperties.containsKey(key)

        fun getPropertyAsLong(key: String): Long = longProperties.getValue(key)
    }

    class Geometry(private val data: Geobuf.Data.Geometry, private val dimensions: Int, private val scale: Double) {
        val geometryType: Geobuf.Data.Geometry.Type get() = data.type

        fun asPointGeometry(): PointGeometry? =
            if (geometryType == Geobuf.Data.Geometry.Type.POINT && data.coordsList.size >= 2)
                PointGeometry(NTGeoLocation(data.coordsList[1] / scale, data.coordsList[0] / scale)) else null

        fun asLineGeometry(): LineGeometry? {
            if (geometryType != Geobuf.Data.Geometry.Type.LINESTRING) return null
            val sum = LongArray(dimensions)
            return LineGeometry(data.coordsList.chunked(dimensions).filter { it.size == dimensions }.map { point ->
                point.forEachIndexed { i, delta -> sum[i] += delta }
                NTGeoLocation(sum[1] / scale, sum[0] / scale)
            })
        }
    }

    class PointGeometry(val location: NTGeoLocation)

    class LineGeometry(val locationList: List<NTGeoLocation>)

    companion object {
        /**
         * The features of [data] (a feature collection or one feature; none for a bare geometry), with their
         * properties when [withProperties]; null when a feature has no geometry.
         */
        @JvmStatic
        fun parse(data: Geobuf.Data, withProperties: Boolean): NTGeoBufRoot? {
            val scale = Math.pow(10.0, data.precision.toDouble())
            val features = data.featureCollection?.featuresList ?: listOfNotNull(data.feature)
            return NTGeoBufRoot(features.map { feature ->
                val geometry = feature.geometry ?: return null
                val properties = mutableMapOf<String, Long>()
                if (withProperties) {
                    feature.propertiesList.chunked(2).filter { it.size == 2 }.forEach { (key, value) ->
                        val v = feature.valuesList[value.toInt()]
                        if (v.hasIntValue()) properties[data.keysList[key.toInt()]] = v.intValue
                    }
                }
                Feature(Geometry(geometry, data.dimensions, scale), properties)
            })
        }
    }
}
