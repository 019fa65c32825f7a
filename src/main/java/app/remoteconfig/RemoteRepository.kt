package app.remoteconfig

import com.au.melvono.safetynavi.domainmodel.update.ForceUpdate
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Remote Config values the app watches: the force-update version ranges. RemoteConfigInitializer
 * calls fetchConfig once the values are fetched and activated; a real-time update is fetched,
 * activated and read again.
 */
@Singleton
class RemoteRepository @Inject constructor() {

    private val forceUpdate = MutableStateFlow<ForceUpdate?>(null)

    suspend fun fetchConfig() {
        forceUpdate.value = readForceUpdate()
    }

    /** The last read ranges, then each set a real-time update brings. */
    fun forceUpdateChanges(): Flow<ForceUpdate> = merge(forceUpdate.filterNotNull(), callbackFlow {
        val registration = Firebase.remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener {
                    readForceUpdate()?.let { trySend(it) }
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {}
        })
        awaitClose { registration.remove() }
    })

    // An empty or malformed value reads as no ranges.
    private fun readForceUpdate(): ForceUpdate? = try {
        json.decodeFromString<ForceUpdate>(Firebase.remoteConfig.getString(KEY_FORCE_UPDATE))
    } catch (e: SerializationException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    private companion object {
        const val KEY_FORCE_UPDATE = "android_forced_update_versions"
        val json = Json { ignoreUnknownKeys = true }
    }
}
