/*
 * Holds an account's users, login providers, integration flag, partnerships grouped by hash and
 * optional change events.
 */
package app.bff

import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

public data class BffAccount ( //アカウント
    val paymentTypes: List<LoginProvider>?,
    val users: List<BffUser>,
    val isIntegrated: Boolean,
    val userHashWithPartnershipsList: List<BffUserHashWithPartnerships>,
    val events: List<UserChangeKind>?
)
