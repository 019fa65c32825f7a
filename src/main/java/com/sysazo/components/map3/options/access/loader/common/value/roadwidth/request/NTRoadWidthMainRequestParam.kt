/*
 * Identifies a road-width main request by mesh name and serial; two params with equal mesh name
 * and serial are equal and hash alike, so either can find the other as a key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

class NTRoadWidthMainRequestParam(
        val meshName: String,
        val serial: String
) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is NTRoadWidthMainRequestParam) {
            equals(other)
        } else {
            false
        }
    }

    private fun equals(other: NTRoadWidthMainRequestParam): Boolean {
        return meshName == other.meshName && serial == other.serial
    }

    override fun hashCode(): Int {
        // XOR of the two hashes keeps equal params hashing equal; swapping the two values between
        // params gives the same hash, but equals still tells them apart.
        return meshName.hashCode() xor serial.hashCode()
    }

}
