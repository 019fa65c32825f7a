package usecase

import app.partnership.BffValidationRegisterPartner
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner

/**
 * Asks the server whether a partner (name, platform, phone number) can be registered, and with
 * which partnerships of that number it would conflict.
 */
interface ValidationRegisterPartnerUseCase {
    suspend fun execute(partner: BffPartner): Result<BffValidationRegisterPartner>
}
