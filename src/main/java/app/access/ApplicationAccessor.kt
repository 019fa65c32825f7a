/*
 * Dagger module that provides the application-wide coroutine scope, read from the running
 * application object, and adds the notification initializer to the injected set of AppConfig
 * entries.
 */
package app.access

import android.app.Application
import app.initializer2.NotificationInitializer
import app.startup.AppConfig
import com.au.melvono.safetynavi.familyshare.SafetyNaviApplication
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import kotlinx.coroutines.CoroutineScope
import javax.inject.Qualifier

/** The application's own scope (main thread), as opposed to the worker scope of the data layer. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope

@Module
object ApplicationAccessor {
    @Provides
    @ApplicationScope
    fun getAppComponent(application: Application): CoroutineScope {
        // If the injected Application is any other type, this throws IllegalArgumentException. The
        // check also smart-casts it, so that scope can be read.
        require(application is SafetyNaviApplication)
        return application.scope
    }

    @Provides
    @IntoSet
    fun toConfig(initializer: NotificationInitializer): AppConfig {
        return initializer
    }
}
