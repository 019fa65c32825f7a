/*
 * Parcelable argument carrying a list of BffPartnership values. Parcelize writes the list element
 * by element, so BffPartnership must be a type Parcelize supports.
 */
package com.au.melvono.safetynavi.uicommon.parameter.information

import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RequestedPartnerInputArg(
    val requestedPartners: List<BffPartnership>
) : Parcelable
