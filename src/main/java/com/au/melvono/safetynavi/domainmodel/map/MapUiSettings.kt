package com.au.melvono.safetynavi.domainmodel.map

interface MapUiSettings {

    data class DefaultMapUiSettings(
        val shouldShowCopyright: Boolean = true,
        val shouldShowScaleInfo: Boolean = true,
        val shouldShowCompass: Boolean = true,
        val shouldShowZoomController: Boolean = true,
        val shouldShowLevelGuide: Boolean = false,
        val shouldShowCurrentButton: Boolean = false
    ) : MapUiSettings

    object NoMapUiSettings : MapUiSettings
}
