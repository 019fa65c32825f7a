/*
 * Bridges the Firebase Remote Config SDK to the app's ConfigSource contract. It turns the SDK's
 * callback-based fetch into a suspending call that returns a Result, and reads typed values
 * through internal key names. It also exposes live config updates as a cold Flow that refetches
 * before signalling a change.
 */
package app.config

import app.datasource.ConfigKey
import app.datasource.ConfigSource
import navigation.HomeNavigator
import app.net.error.ServiceException
import app.result.Result
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ConfigRemoteSource(
    private val applicationWorkerScope: CoroutineScope
) : ConfigSource {

    override suspend fun fetchRemoteConfig(): Result<Unit> {
        // The completion listener resumes the coroutine exactly once, so an SDK failure comes back
        // as Result.Failure instead of a thrown exception.
        return suspendCoroutine { continuation ->
            Firebase.remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        continuation.resume(Result.Success(Unit))
                    } else {
                        continuation.resume(Result.Failure(ServiceException.ServerException("remoteconfig fetch error")))
                    }
                }
        }
    }

    override fun getString(key: ConfigKey) = Firebase.remoteConfig.getString(key.resolveKey())

    /**
     * The value is read as a Long and toInt keeps only its low 32 bits, so values outside the Int
     * range wrap.
     */
    override fun getInt(key: ConfigKey) = Firebase.remoteConfig
        .getLong(key.resolveKey()).toInt()

    /**
     * Each collector registers its own update listener, and awaitClose removes it when collection
     * ends.
     */
    override fun observeUpdates(): Flow<ConfigEvent> = callbackFlow {
        val registration = Firebase.remoteConfig.addOnConfigUpdateListener(object :
            ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Runs in the flow's producer scope, so it ends when the collector stops
                launch {
                    fetchRemoteConfig()
                    // Changed is sent only after fetchRemoteConfig returns, whichever Result it
                    // gave, so collectors reading values next see the activated state.
                    send(ConfigEvent.Changed)
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                HomeNavigator.onError()
            }

        })
        awaitClose { registration.remove() }
    }

    companion object {

        /**
         * The when has no else branch, so adding a ConfigKey entry without a name here fails to
         * compile.
         */
        private fun ConfigKey.resolveKey(): String {
            return when (this) {
                ConfigKey.TERMS_VERSION -> "terms_version"
                ConfigKey.REQUIRE_FORCE_UPDATE -> "android_forced_update_versions"
            }
        }
    }
}
