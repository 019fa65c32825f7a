package app.startup

import android.app.Application

/**
 * One start-up task of the application. InitializerChain runs every bound one from
 * SafetyNaviApplication.onCreate.
 */
interface AppConfig {
    fun initialize(application: Application)
}
