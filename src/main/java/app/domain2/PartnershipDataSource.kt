package app.domain2

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

/** A partner's detail on My page: the partnership as stored, its sync, icon, request and delete. */
interface PartnershipDataSource {
    suspend fun synchronize(): Result<Unit>

    suspend fun updateIcon(partnership: BffPartnership, icon: UserIcon): Result<Unit>

    fun toDisplayPartnership(partnership: BffPartnership): BffPartnership

    fun setDeleted(flag: Boolean)

    suspend fun deletePartnership(partnership: BffPartnership): Result<Unit>

    suspend fun fetchPartnership(partnershipId: String): BffPartnership?

    suspend fun cancelRequest(partnership: BffPartnership): Result<Unit>

    suspend fun resendRequest(partnership: BffPartnership): Result<Unit>
}
