/*
 * Holds a partnership together with an optional location, and becomes Parcelable through the code
 * Parcelize generates, so it can go in a Bundle or Intent.
 */
package com.au.melvono.safetynavi.domainmodel.bff.type

import android.os.Parcelable

import androidx.annotation.Keep

import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class BffPartnerLocation(
    val partnership: BffPartnership,
    val location: BffLocation?,
) : Parcelable
