package app.access

import android.app.Application
import app.config.AppConfig
import app.initializer2.PushTokenInitializer
import com.au.melvono.safetynavi.familyshare.SafetyNaviApplication
import kotlinx.coroutines.CoroutineScope

object ApplicationAccessor {
    fun getAppComponent(application: Application): CoroutineScope {
        // Throws IllegalArgumentException for any other Application, because only
        // SafetyNaviApplication exposes scope.
        require(application is SafetyNaviApplication)
        return application.scope
    }

    fun toConfig(initializer: PushTokenInitializer): AppConfig {
        return initializer
    }
}
