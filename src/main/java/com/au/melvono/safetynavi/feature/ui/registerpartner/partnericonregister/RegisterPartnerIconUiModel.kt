/*
 * Carries the icon picked on the partner icon screen, starting as OTHER.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister

import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

data class RegisterPartnerIconUiModel(
    val partnerIcon: UserIcon = UserIcon.OTHER,
)
