/*
 * Holds the screen's partner telephone number as a string, empty by default.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone

data class RegisterPartnerInformationSmartphoneUiModel(
    val partnerTelephoneNumber: String = "",
)
