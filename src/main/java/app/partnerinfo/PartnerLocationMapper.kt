package app.partnerinfo

import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import app.partner.MapPartner

/** 取得したBFFレスポンスからMapPartnerへ変換する */
fun BffPartnerLocation.toPartnerInfo(): MapPartner = MapPartner(
    icon = partnership.partner.icon,
    locations = location?.let { listOf(it.toLocation()) } ?: emptyList(),
)
