package app.partnermap

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import repository.partner.PartnerRepository
import app.user.repository.UserRepository2
import javax.inject.Inject

/**
 * Implements HistoryUseCase by reading membership (a stored payment type) and partnerships straight from the two
 * repositories, with no caching.
 */
class PartnerStatusSourceImpl @Inject constructor(
    private val userRepository: UserRepository2,
    private val partnerRepository: PartnerRepository
) : HistoryUseCase {

    override fun getIsMember(): Boolean  = userRepository.isLoggedIn

    override fun getPartnerships(): List<BffPartnership> = partnerRepository.getPartnerships()
}
