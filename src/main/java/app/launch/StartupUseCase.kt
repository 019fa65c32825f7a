package app.launch

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

/**
 * The last onboarding step: the user's name and icon are saved, then onboarding is finished and
 * the start screen opens the main screen.
 */
interface StartupUseCase {
    /** Whether the user already has a name and an icon, so onboarding can finish at once. */
    fun isRequired(): Boolean

    /** Saves the name and icon of the current user on the server and in the app. */
    suspend fun saveUserIcon(name: String, icon: UserIcon): Result<Unit>

    /** Records that onboarding has finished. */
    suspend fun finishStartup()
}
