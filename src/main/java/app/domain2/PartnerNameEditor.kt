package app.domain2

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership

/** Renames a partner (the name the user gave it). */
interface PartnerNameEditor {
    suspend fun updatePartnerName(partnership: BffPartnership, name: String): Result<Unit>
}
