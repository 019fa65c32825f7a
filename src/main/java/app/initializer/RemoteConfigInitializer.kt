/*
 * Configures Firebase Remote Config at startup with a one-hour minimum fetch interval and XML
 * defaults, then starts fetchAndActivate. When that fetch completes, successful or not, the
 * repository's fetchConfig runs on the application worker scope.
 */
package app.initializer

import android.app.Application
import app.R
import app.remoteconfig.RemoteRepository
import app.startup.AppConfig
import app.time.toSeconds
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.hours
import javax.inject.Inject

class RemoteConfigInitializer @Inject constructor(
    private val repository: RemoteRepository,
    private val applicationWorkerScope: CoroutineScope,
) : AppConfig {
    override fun initialize(application: Application) {
        val configSettings = remoteConfigSettings {
            // One hour is 3600 seconds between allowed server fetches.
            minimumFetchIntervalInSeconds = 1.hours.toSeconds()
        }

        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
            fetchAndActivate().addOnCompleteListener { onFetchComplete(it) }
        }
    }

    /**
     * The task result is ignored, so fetchConfig runs even after a failed fetch.
     */
    private fun onFetchComplete(task: Task<Boolean>) {
        applicationWorkerScope.launch {
            repository.fetchConfig()
        }
    }
}
