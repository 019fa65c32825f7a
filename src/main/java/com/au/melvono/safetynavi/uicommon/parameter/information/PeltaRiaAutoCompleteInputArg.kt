/*
 * Parcelable screen argument holding resultReceiveId and an initial search word that is empty
 * unless given.
 */
package com.au.melvono.safetynavi.uicommon.parameter.information

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PeltaRiaAutoCompleteInputArg(
    val resultReceiveId: Int,
    val initialSearchWord: String = "",
) : Parcelable
