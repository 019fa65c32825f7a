/*
 * Parcelable result that pairs a Poi with its search word; @Keep stops code shrinkers from
 * removing or renaming the class.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria

import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PeltaRiaResult(
    val poi: Poi,
    val searchWord: String,
) : Parcelable
