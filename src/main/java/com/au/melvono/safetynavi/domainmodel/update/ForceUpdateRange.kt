/*
 * Serializable pair of integer bounds, from and to; nothing here checks their order.
 */
package com.au.melvono.safetynavi.domainmodel.update

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ForceUpdateRange(
    val from: Int,
    val to: Int
)
