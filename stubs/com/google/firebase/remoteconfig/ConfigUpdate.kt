/*
 * Stand-ins for the real-time update types of Firebase Remote Config (not served here):
 * ConfigUpdate, ConfigUpdateListener, ConfigUpdateListenerRegistration and
 * FirebaseRemoteConfigException. See FirebaseRemoteConfig.kt.
 */
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

/** The keys whose published values changed. */
class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

/** Handed back by addOnConfigUpdateListener; remove() stops that listener's updates. */
fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException : FirebaseException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
