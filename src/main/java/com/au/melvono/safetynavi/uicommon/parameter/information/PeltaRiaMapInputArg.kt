/*
 * Parcelable screen argument with resultReceiveId and an optional BffSearchArea that is null by
 * default. Callers that skip the area must name resultReceiveId.
 */
package com.au.melvono.safetynavi.uicommon.parameter.information

import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PeltaRiaMapInputArg(
    val searchArea: BffSearchArea? = null,
    val resultReceiveId: Int,
) : Parcelable
