/*
 * Sets up notifications at startup by creating the notification channels and then requesting the
 * Firebase Messaging push token. The token arrives asynchronously. Only a successful request saves
 * it through the repository, on the injected coroutine scope. A failed request saves nothing.
 */
package app.initializer2

import android.app.Application
import app.notification.NotificationHelper
import repository.NotificationRepository
import app.startup.AppConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

class NotificationInitializer @Inject constructor(
    private val applicationWorkerScope: CoroutineScope,
    private val repository: NotificationRepository,
) : AppConfig {
    override fun initialize(application: Application) {
        NotificationHelper.createChannels(application.applicationContext)
        // This returns at once, and onTokenComplete runs later, when the token task finishes.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onTokenComplete)
    }

    // Saves the push token once Firebase has delivered it.
    private fun onTokenComplete(task: Task<String>) {
        if (task.isSuccessful) {
            applicationWorkerScope.launch { repository.saveToken(task.result) }
        }
    }
}
