/*
 * Creates the RemoteSettingsApi client from the shared Retrofit instance for Dagger injection.
 */
package di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import remote.RemoteSettingsApi

@Module
object AuthServiceModule {

    @Provides
    fun provideAuthService(
        retrofit: Retrofit
    ): RemoteSettingsApi = retrofit.create(RemoteSettingsApi::class.java)
}
