/*
 * Serializable model holding a list of version ranges, read from the key target_version_ranges in
 * serialized data.
 */
package com.au.melvono.safetynavi.domainmodel.update

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ForceUpdate(
    @SerialName("target_version_ranges")
    val targetVersionRanges: List<ForceUpdateRange>
)
