/*
 * Implements the last onboarding step over the user repository and the check use case. It reads
 * the current user, copies it with a new name and icon and writes it back. Finishing is left to
 * the stable-launch check.
 */
package app.launch

import app.result.Result
import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import usecase.CheckUseCase
import javax.inject.Inject

class StartupUseCaseImpl @Inject constructor(
    private val userRepository: UserRepository2,
    private val checkUseCase: CheckUseCase,
) : StartupUseCase {

    /**
     * True only when the current user has a non-null name and an icon other than OTHER. For
     * example, a user named "A" with the OTHER icon gives false.
     */
    override fun isRequired(): Boolean = userRepository.getCurrentUser().let { it.name != null && it.icon != UserIcon.OTHER }

    /**
     * Only the name and icon of the copied user change, and the repository's result is handed back
     * as is.
     */
    override suspend fun saveUserIcon(name: String, icon: UserIcon): Result<Unit> =
        userRepository.updateUser(userRepository.getCurrentUser().copy(name = name, icon = icon))

    /** The stable launch the start screen waits for (CheckUseCase.mainNavigationFlow). */
    override suspend fun finishStartup() = checkUseCase.checkStableLaunch()
}
