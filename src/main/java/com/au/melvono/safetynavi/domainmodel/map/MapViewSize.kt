/*
 * Width and height as integers, each zero when not given.
 */
package com.au.melvono.safetynavi.domainmodel.map

data class MapViewSize(
    val width: Int = 0,
    val height: Int = 0,
)
