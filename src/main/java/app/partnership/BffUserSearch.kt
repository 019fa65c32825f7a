/*
 * Pairs a found user with their partner, which may be absent.
 */
package app.partnership

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

data class BffUserSearch(
    val user: BffUser,
    val partner: BffPartner?
)
