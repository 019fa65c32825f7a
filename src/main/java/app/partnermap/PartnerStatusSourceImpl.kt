package app.partnermap

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import repository.partner.PartnerRepository
import app.user.repository.UserRepository2

/**
 * Implements HistoryUseCase by reading verification status and partnerships straight from the two
 * repositories, with no caching.
 */
class PartnerStatusSourceImpl(
    private val userRepository: UserRepository2,
    private val partnerRepository: PartnerRepository
) : HistoryUseCase {

    override fun isUserVerified(): Boolean  = userRepository.isUserVerified()

    override fun getPartnerships(): List<BffPartnership> = partnerRepository.getPartnerships()
}
