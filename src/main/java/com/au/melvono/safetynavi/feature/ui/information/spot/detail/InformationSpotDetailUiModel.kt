package com.au.melvono.safetynavi.feature.ui.information.spot.detail

import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting

/** The spot setting the detail shows (replaced when its editor returns a saved one). */
data class InformationSpotDetailUiModel(val spotSetting: BffSpotSetting)
