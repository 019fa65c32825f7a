package usecase

import android.net.Uri
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import format.FormatItem

/**
 * Registers a partner, gives the pages the completion screen links to, and marks a finished
 * registration so the partner list is synchronized again.
 */
interface RegisterPartnerUseCase {
    suspend fun register(partner: BffPartner): Result<Unit>

    fun getUri(item: FormatItem): Uri

    fun setCompleted(completed: Boolean)
}
