/*
 * Holds a latitude and longitude pair that can be written to a Parcel and also serialized with
 * kotlinx.serialization.
 */
package com.au.melvono.safetynavi.domainmodel.location

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@Keep
data class Coordinate(
    val lat: Double,
    val lon: Double
) : Parcelable
