/*
 * A map key built from a road class and a congestion level, given directly or taken from a
 * congestion data record.
 */
package com.sysazo.components.map3.render.manager.trafficinfo

import app.traffic.TrafficUtils

class NTTrafficCongestionDataKey {
    private val detailRoadType: TrafficUtils.RoadClass
    private val jamType: TrafficUtils.CongestionLevel

    constructor(detailRoadType: TrafficUtils.RoadClass,
                jamType: TrafficUtils.CongestionLevel) {
        this.detailRoadType = detailRoadType
        this.jamType = jamType
    }

    constructor(data: NTTrafficCongestionData) : this(data.detailRoadType, data.jamType)

    override fun equals(obj: Any?): Boolean {
        if (obj == null) return false
        return if (obj is NTTrafficCongestionDataKey) {
            // After the smart cast, this call resolves to the private overload below rather than
            // back to this method.
            equals(obj)
        } else false
    }

    /**
     * Two keys match only when both fields are the identical instances.
     */
    private fun equals(key: NTTrafficCongestionDataKey): Boolean {
        return this.detailRoadType === key.detailRoadType && this.jamType === key.jamType
    }

    /**
     * Example: hashes 3 and 5 give 30 xor 5 = 27. Keys that are equal have the same two fields, so
     * they always produce the same hash.
     */
    override fun hashCode(): Int {
        return detailRoadType.hashCode() * 10 xor jamType.hashCode()
    }
}
