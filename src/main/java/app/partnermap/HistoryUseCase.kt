package app.partnermap

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership

/**
 * What the history list needs of the user and the partnerships kept on the device: whether the
 * user is a member (all function filters offered) and the partnerships to filter by.
 */
interface HistoryUseCase {
    fun getIsMember(): Boolean

    fun getPartnerships(): List<BffPartnership>
}
