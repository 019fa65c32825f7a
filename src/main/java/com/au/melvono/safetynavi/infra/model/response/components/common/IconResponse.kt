package com.au.melvono.safetynavi.infra.model.response.components.common

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 名称 : IconResponse.kt
 * 概要 : class for storing icon properties from response data
 */
@Keep
@Serializable
data class IconResponse(
    val id : Int
) {
    /**
     * Known values for id; const vals are inlined where used, so changing one needs its callers
     * recompiled.
     */
    companion object{
        /**
         * icon type ids
         */
        const val ID_TYPE1 = 1
        const val ID_TYPE2 = 2
        const val ID_TYPE3 = 3
        const val ID_TYPE4 = 4
        const val ID_TYPE5 = 5
        const val ID_TYPE6 = 6
        const val ID_TYPE7 = 7
        const val ID_TYPE8 = 8
        const val ID_TYPE9 = 9
        const val ID_TYPE10 = 10
    }
}
