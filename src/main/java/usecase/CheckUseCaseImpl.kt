package usecase

import android.content.Context
import androidx.core.content.edit
import app.appinfo.repository.AppInfoRepository
import app.bff.MapMode
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The stable launch is stored on the device: finishing onboarding records it (checkStableLaunch),
 * which opens the main screen (mainNavigationFlow), and later launches go there at once. The
 * operation mode is the one the server last reported (AppInfoRepository).
 */
@Singleton
class CheckUseCaseImpl @Inject constructor(
    @ApplicationContext context: Context,
    private val appInfoRepository: AppInfoRepository,
) : CheckUseCase {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val restartRequests = MutableSharedFlow<Unit>()

    private val stableLaunch = MutableStateFlow(preferences.getBoolean(KEY_STABLE_LAUNCH, false))

    /** False after stop(), until the next main screen asks for the mode changes again. */
    @Volatile
    private var checkingMode = false

    override fun mainNavigationFlow(): Flow<Unit> = stableLaunch.filter { it }.map { }

    /**
     * A change of the operation mode during onboarding restarts the app in the new mode (after it,
     * the main screen asks first); a requested restart restarts it on any screen.
     */
    override fun restartFlow(): Flow<Unit> = merge(appInfoRepository.observeMapMode().filter { !stableLaunch.value }.map { }, restartRequests)

    override suspend fun requestRestart() = restartRequests.emit(Unit)

    override suspend fun checkStableLaunch() {
        preferences.edit { putBoolean(KEY_STABLE_LAUNCH, true) }
        stableLaunch.value = true
    }

    override suspend fun resetStableLaunch() {
        preferences.edit { putBoolean(KEY_STABLE_LAUNCH, false) }
        stableLaunch.value = false
    }

    override fun wasLaunchedStable(): Boolean = stableLaunch.value

    override fun isCheckRequired(): Boolean = stableLaunch.value

    /** The return to the normal mode lifts the restrictions of the BCP mode. */
    override fun restrictionCleared(): Flow<Unit> =
        operationModeChanges().filter { it == MapMode.NORMAL }.map { }

    override fun operationModeChanges(): Flow<MapMode> {
        checkingMode = true
        return appInfoRepository.observeMapMode().filter { checkingMode }
    }

    override fun currentMode(): MapMode = appInfoRepository.getMapMode()

    override suspend fun stop() {
        checkingMode = false
    }

    private companion object {
        const val PREFERENCES_NAME = "launch_check"
        const val KEY_STABLE_LAUNCH = "stable_launch"
    }
}
