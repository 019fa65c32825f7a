package app.config3

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.util.ext.a_2
import tg.o_2

/**
 * Returns the default FirebaseRemoteConfig instance; the receiver is not read.
 */
fun a_2.getRemoteConfig(): FirebaseRemoteConfig {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    return remoteConfig
}

/**
 * Applies init to a new o_2.b_2 and returns what its c() builds.
 */
fun buildConfigSettings(init: o_2.b_2.() -> Unit): o_2 {
    val builder = o_2.b_2()
    builder.init()
    val configSettings = builder.c()
    return configSettings
}
