package di

import po.Retrofit
import remote.RemoteSettingsApi

object AuthServiceModule {

    /**
     * Each call creates a new service proxy using this Retrofit's base URL and converters.
     */
    fun provideAuthService(
        retrofit: Retrofit
    ): RemoteSettingsApi = retrofit.create(RemoteSettingsApi::class.java)
}
