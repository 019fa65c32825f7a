/*
 * Groups a partner with the list of location points held for that partner.
 */
package app.bff

import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner

public data class BffTrackingLocations( //追跡情報
    val partner: BffPartner,
    val locations: List<BffLocation>
)
