/*
 * Holds a title and body, serializable and Parcelable, with @Keep sparing it from code shrinking.
 */
package com.au.melvono.safetynavi.domainmodel.net

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Serializable
@Parcelize
data class MaintenanceError(
    val title: String,
    val body: String,
) : Parcelable
