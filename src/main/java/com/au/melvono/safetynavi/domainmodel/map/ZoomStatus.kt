/*
 * Flags for zooming in and out, each false unless set.
 */
package com.au.melvono.safetynavi.domainmodel.map

data class ZoomStatus(
    val inEnabled: Boolean = false,
    val outEnabled: Boolean = false,
)
