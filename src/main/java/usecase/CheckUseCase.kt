package usecase

import app.bff.MapMode
import kotlinx.coroutines.flow.Flow

/**
 * The launch checks of the start and main screens: whether onboarding has finished (a stable
 * launch), when the main screen may open or the app must restart, and the server's operation mode.
 */
interface CheckUseCase {
    /** Emits when onboarding has finished and the main screen can be opened. */
    fun mainNavigationFlow(): Flow<Unit>

    /** Emits when the app has to be restarted. */
    fun restartFlow(): Flow<Unit>

    /** Restarts the app through the start or main screen (restartFlow). */
    suspend fun requestRestart()

    /** Records that this launch reached the main screen. */
    suspend fun checkStableLaunch()

    /** Forgets the finished onboarding: the next launch starts again at the start screen. */
    suspend fun resetStableLaunch()

    /** Whether an earlier launch finished onboarding, so the main screen opens at once. */
    fun wasLaunchedStable(): Boolean

    /** Whether the main screen may be shown; otherwise the start screen takes over. */
    fun isCheckRequired(): Boolean

    /** Emits when a restriction of the main screen is lifted. */
    fun restrictionCleared(): Flow<Unit>

    /** Emits each change of the server's operation mode. */
    fun operationModeChanges(): Flow<MapMode>

    fun currentMode(): MapMode

    /** Stops the operation-mode check. */
    suspend fun stop()
}
