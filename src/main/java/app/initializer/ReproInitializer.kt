/*
 * Sets up the Repro SDK with the app key and push support, then links it to app data on the worker
 * scope. One coroutine loads the token, sets it as the Repro user ID, and logs the ID Repro
 * reports back. Separately, every push registration ID emitted by the notification repository is
 * forwarded to Repro while the scope is active. Setup runs before either of these calls.
 */
package app.initializer

import android.app.Application
import app.R
import app.log.Logger2
import repository.NotificationRepository
import app.startup.AppConfig
import app.token.TokenSource
import io.repro.android.Repro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Reproの設定
 *
 * 以下のリポジトリに依存している
 * - NotificationRepository
 * - TokenSource
 */
class ReproInitializer @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val applicationWorkerScope: CoroutineScope,
    private val uuidRepository: TokenSource,
) : AppConfig {
    override fun initialize(application: Application) {
        Repro.setup(application, application.getString(R.string.repro_key))
        Repro.enablePushNotification()

        applicationWorkerScope.launch {
            uuidRepository.loadToken().also { uuid ->
                Repro.setUserID(uuid)
            }

            // Runs after setUserID in the same coroutine, so it shows the ID that was just set.
            Logger2.tag("Repro").debug("userId = ${Repro.getUserID()}")
        }

        notificationRepository
            .pushRegistrationIds()
            .onEach(Repro::setPushRegistrationID)
            .launchIn(applicationWorkerScope)
    }
}
