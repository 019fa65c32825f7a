/*
 * Registers partners through PartnerRepository and resolves linked pages through UriResolver. The
 * only state it touches is the repository's needsSync flag, which setCompleted sets.
 */
package usecase

import android.net.Uri
import app.request.UriResolver
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import format.FormatItem
import javax.inject.Inject
import repository.partner.PartnerRepository

class RegisterPartnerUseCaseImpl @Inject constructor(
    private val partnerRepository: PartnerRepository,
    private val uriResolver: UriResolver,
) : RegisterPartnerUseCase {

    /**
     * The repository's Result is returned as it is, with no retry or mapping.
     */
    override suspend fun register(partner: BffPartner): Result<Unit> = partnerRepository.registerPartner(partner)

    override fun getUri(item: FormatItem): Uri = uriResolver.resolveUri(item)

    /** A completed registration leaves the kept partnerships stale until the next synchronization. */
    override fun setCompleted(completed: Boolean) {
        partnerRepository.needsSync = completed
    }
}
