package app.config3

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Returns the default FirebaseRemoteConfig instance; the receiver is not read.
 */
fun Firebase.getRemoteConfig(): FirebaseRemoteConfig {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    return remoteConfig
}

/**
 * Applies init to a new settings builder and returns what it builds.
 */
fun buildConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    val configSettings = builder.build()
    return configSettings
}
