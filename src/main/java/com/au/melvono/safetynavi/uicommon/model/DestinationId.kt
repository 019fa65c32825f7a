/*
 * Parcelable wrapper for an Int id. @Keep stops shrinkers from removing or renaming it.
 */
package com.au.melvono.safetynavi.uicommon.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DestinationId(val id: Int) : Parcelable
