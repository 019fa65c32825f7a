/*
 * Adds RemoteConfigInitializer and ReproInitializer to a Dagger multibound Set<AppConfig>, so code
 * that injects that set receives both.
 */
package di

import app.initializer.ReproInitializer
import app.initializer.RemoteConfigInitializer
import app.startup.AppConfig
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
class InitializerModule {

    @Provides
    @IntoSet
    fun provideFirstInitializer(initializer: RemoteConfigInitializer): AppConfig {
        // Dagger supplies the instance from its own binding, so this method only widens its type
        // to AppConfig.
        return initializer
    }

    @Provides
    @IntoSet
    fun provideSecondInitializer(initializer: ReproInitializer): AppConfig {
        return initializer
    }
}
