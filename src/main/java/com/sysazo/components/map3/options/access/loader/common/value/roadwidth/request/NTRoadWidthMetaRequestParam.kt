/*
 * Identifies a road-width meta request by its serial alone; equality and hash both read only
 * serial, which falls back to DEFAULT_SERIAL when the caller passes none.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * Serial is a var and feeds hashCode, so changing it while this param is stored in a hashed
 * collection leaves it filed under its old hash.
 */
class NTRoadWidthMetaRequestParam(var serial: String = DEFAULT_SERIAL) : NTBaseRequestParams() {

    companion object {
        const val DEFAULT_SERIAL = ""
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return if (other is NTRoadWidthMetaRequestParam) equals(other) else false
    }

    private fun equals(other: NTRoadWidthMetaRequestParam): Boolean {
        return this.serial == other.serial
    }

    override fun hashCode(): Int {
        return this.serial.hashCode()
    }

}
