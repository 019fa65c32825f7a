/*
 * Forwards partner approval and rejection to PartnerRepository by partner id and returns its
 * Result unchanged, while setLoading writes the needsSync flag that the partnership classes also
 * write.
 */
package app.domain2

import app.result.Result
import repository.partner.PartnerRepository
import javax.inject.Inject

class PartnerDataSourceImpl @Inject constructor(
    private val partnerRepository: PartnerRepository,
) : PartnerDataSource {

    override suspend fun approve(partnerId: String): Result<Unit> {
        return partnerRepository.approvePartner(partnerId)
    }

    override fun setLoading(flag: Boolean) {
        partnerRepository.needsSync = flag
    }

    override suspend fun reject(partnerId: String): Result<Unit> {
        return partnerRepository.rejectPartner(partnerId)
    }



}
