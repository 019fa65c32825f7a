package usecase

import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

/**
 * The signed-in user, whose name the name screen reads.
 */
interface UserNameUseCase {
    fun getUser(): BffUser
}
