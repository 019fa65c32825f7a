package com.au.melvono.safetynavi.infra.model.response.components.common

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 名称 : CoordResponse.kt
 * 概要 : class for storing coordinates from response data
 */
@Keep
@Serializable
data class CoordResponse(
    val lat : Double,
    val lon : Double
)
