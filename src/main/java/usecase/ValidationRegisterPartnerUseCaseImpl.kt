/*
 * Passes the partner to PartnerRepository.getPartnerDetail and returns its Result unchanged. A
 * success carries the validation answer and a failure carries the repository's error.
 */
package usecase

import app.partnership.BffValidationRegisterPartner
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import javax.inject.Inject
import repository.partner.PartnerRepository

class ValidationRegisterPartnerUseCaseImpl @Inject constructor(
    private val partnerRepository: PartnerRepository,
) : ValidationRegisterPartnerUseCase {

    override suspend fun execute(partner: BffPartner): Result<BffValidationRegisterPartner> =
        partnerRepository.getPartnerDetail(partner)
}
