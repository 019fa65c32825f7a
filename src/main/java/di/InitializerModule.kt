package di

import app.initializer.ReproInitializer
import app.initializer.RemoteConfigInitializer
import settings.AppConfig

/**
 * Both methods return their argument unchanged, exposing each initializer as AppConfig.
 */
class InitializerModule {

    fun provideFirstInitializer(initializer: RemoteConfigInitializer): AppConfig {
        return initializer
    }

    fun provideSecondInitializer(initializer: ReproInitializer): AppConfig {
        return initializer
    }
}
