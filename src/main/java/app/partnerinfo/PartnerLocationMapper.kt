package app.partnerinfo

import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import mapmodel.MapPartner

/** 取得したBFFレスポンスからMapPartnerへ変換する */
fun BffPartnerLocation.toPartnerInfo(): MapPartner = MapPartner(
    partner = partnership.partner.icon,
    locations = location?.let { listOf(it.toLocation()) } ?: emptyList(),
)
