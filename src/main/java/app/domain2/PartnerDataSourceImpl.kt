package app.domain2

import app.result.Result
import repository.partner.PartnerRepository

/**
 * Every method delegates to PartnerRepository with the same arguments, and results and failures
 * come back unchanged.
 */
class PartnerDataSourceImpl constructor(
    private val partnerRepository: PartnerRepository,
) : PartnerDataSource {

    override suspend fun loadPartner(partnerId: String): Result<Unit> {
        return partnerRepository.loadPartner(partnerId)
    }

    override fun setPartnerFlag(flag: Boolean) {
        partnerRepository.setPartnerFlag(flag)
    }

    override suspend fun fetchPartner(partnerId: String): Result<Unit> {
        return partnerRepository.fetchPartner(partnerId)
    }



}
