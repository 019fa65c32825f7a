package com.au.melvono.safetynavi.mapui.parameter.map

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MapPartsDefaultInputArg(
    val shouldShowCopyright: Boolean = true,
    val shouldShowScaleInfo: Boolean = false,
    val shouldShowCompass: Boolean = false,
    val shouldShowZoomController: Boolean = false,
    val shouldShowLevelGuide: Boolean = false,
    val shouldShowCurrentButton: Boolean = false,
) : Parcelable
