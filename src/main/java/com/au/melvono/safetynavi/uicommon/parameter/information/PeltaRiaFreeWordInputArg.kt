/*
 * Parcelable screen argument with a starting search tab, an initial word and resultReceiveId.
 */
package com.au.melvono.safetynavi.uicommon.parameter.information

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import search.SpotSearchType

/**
 * initialTab defaults to the last SpotSearchType constant. Because it comes first, callers that
 * omit it must name the later arguments.
 */
@Keep
@Parcelize
data class PeltaRiaFreeWordInputArg(
    val initialTab: SpotSearchType = SpotSearchType.values().last(),
    val initialWord: String,
    val resultReceiveId: Int,
) : Parcelable
