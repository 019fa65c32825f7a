/*
 * Associates a hash string with its list of partnerships; both are required.
 */
package app.bff

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership

public data class BffUserHashWithPartnerships(
    val hash: String,
    val partnerships: List<BffPartnership>
)
