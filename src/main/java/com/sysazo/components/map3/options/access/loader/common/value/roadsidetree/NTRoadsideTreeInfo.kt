/*
 * Turns a Geobuf protocol buffer byte array into roadside tree line and point records.
 * createFromProtoBufData decodes the bytes and builds an NTGeoBufRoot, then walks its features.
 * LINESTRING features become line records and POINT features become point records, while other
 * geometry types are skipped. Each coordinate passes through getBaseDatumLocation, so every
 * location in the result follows the baseDatum argument.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree

import theme.MapTheme
import com.google.protobuf.InvalidProtocolBufferException
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeLineData
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreePointData

/**
 * 並木情報。
 * @property lineDataList ライン形状のデータリスト
 * @property pointDataList ポイント形状のデータリスト
 */
class NTRoadsideTreeInfo private constructor(
    val lineDataList: List<NTRoadsideTreeLineData>,
    val pointDataList: List<NTRoadsideTreePointData>,
) {

    companion object {
        private const val KEY_SCORE = "score"
        private const val KEY_TREE_TYPE = "tree_type"

        /**
         * WGS84 locations are returned as they are; any other datum, including the default TOKYO,
         * goes through NTLocationUtil.changedLocationTokyo.
         */
        private fun getBaseDatumLocation(
            location: NTGeoLocation,
            datum: NTDatum,
        ): NTGeoLocation {
            return if (datum == NTDatum.WGS84) {
                location
            } else {
                NTLocationUtil.changedLocationTokyo(location)
            }
        }

        /**
         * プロトコルバッファのデータから生成。
         * @param data データ
         * @return 解析後のデータ
         */
        fun createFromProtoBufData(
            data: ByteArray?,
            baseDatum: NTDatum = NTDatum.TOKYO,
        ): NTRoadsideTreeInfo? {
            // A null array returns null, unlike a zero-length array, which returns an info with
            // two empty lists.
            data ?: return null
            if (data.size == 0) {
                return NTRoadsideTreeInfo(
                    emptyList(),
                    emptyList()
                )
            }

            val lineDataList = arrayListOf<NTRoadsideTreeLineData>()
            val pointDataList = arrayListOf<NTRoadsideTreePointData>()
            // A decode or index error at any point drops every record gathered so far and returns
            // null.
            try {
                val protoData = Geobuf.Data.parseFrom(data) ?: return null
                // If the root cannot be built, the whole result is null, not an empty info.
                val geoBufRoot = NTGeoBufRoot.parse(protoData, true) ?: return null
                for (feature in geoBufRoot.features) {
                    if (feature.geometry.geometryType == Geobuf.Data.Geometry.Type.LINESTRING) {
                        // A LINESTRING feature whose line geometry comes back null is skipped
                        // without error.
                        feature.geometry.asLineGeometry()?.let { geoBufLineGeometry ->
                            val locationList =
                                geoBufLineGeometry.locationList.map { getBaseDatumLocation(it, baseDatum) }
                            lineDataList.add(
                                NTRoadsideTreeLineData(locationList)
                            )
                        }
                    } else if (feature.geometry.geometryType == Geobuf.Data.Geometry.Type.POINT) {
                        feature.geometry.asPointGeometry()?.let { geoBufPointGeometry ->
                            val location =
                                getBaseDatumLocation(geoBufPointGeometry.location, baseDatum)
                            // A point is kept only when both score and tree_type exist as long
                            // properties; missing either drops that point silently.
                            if (feature.hasPropertyAsLong(KEY_SCORE)
                                && feature.hasPropertyAsLong(KEY_TREE_TYPE)
                            ) {
                                // toInt keeps only the low 32 bits of each long, so out-of-range
                                // values wrap instead of failing.
                                pointDataList.add(
                                    NTRoadsideTreePointData(
                                        location,
                                        feature.getPropertyAsLong(KEY_SCORE).toInt(),
                                        MapTheme.DisplayTheme.fromCode(
                                            feature.getPropertyAsLong(KEY_TREE_TYPE).toInt()
                                        ),
                                    )
                                )
                            }
                        }
                    }
                }
            } catch (e: InvalidProtocolBufferException) {
                return null
            } catch (e: IndexOutOfBoundsException) {
                return null
            }

            // Lists keep feature order, with lines and points held apart.
            return NTRoadsideTreeInfo(lineDataList, pointDataList)
        }
    }
}
