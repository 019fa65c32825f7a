package app.partnerinfo

import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import app.partner.LocationInfo

/** BFFレスポンスをLocationInfoへ変換する */
fun BffLocation.toLocation():LocationInfo = LocationInfo(
    coordinate = coord,
    accuracy = accuracy,
    isInArea = isInArea ?: false,
    gotAt = acquisitionDatetime,
)
