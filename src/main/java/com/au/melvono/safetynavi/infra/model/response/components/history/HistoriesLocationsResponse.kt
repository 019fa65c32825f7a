/*
 * Serializable result of a location-history request: a required summary plus a location list that
 * may be null. It uses a plain class with hand-written equals, hashCode and toString that compare
 * and print the same two fields a data class would.
 */
package com.au.melvono.safetynavi.infra.model.response.components.history

import com.au.melvono.safetynavi.infra.model.response.components.location.LocationResponse
import kotlinx.serialization.Serializable

/**
 * 位置利用履歴取得 結果モデル（取得〈受信〉時用）
 */
@Serializable
class HistoriesLocationsResponse(
    val summary: LocationHistorySummaryResponse,
    val locations: List<LocationResponse>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoriesLocationsResponse) return false

        if (summary != other.summary) return false
        if (locations != other.locations) return false

        return true
    }

    /**
     * A null locations list adds 0, which keeps the hash consistent with equals, where two null
     * lists count as equal.
     */
    override fun hashCode(): Int {
        var result = summary.hashCode()
        result = 31 * result + (locations?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HistoriesLocationsResponse(summary=$summary, locations=$locations)"
    }
}
