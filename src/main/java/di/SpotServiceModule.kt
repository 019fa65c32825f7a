/*
 * Creates the RemoteSpotApi client from the shared Retrofit instance for Dagger injection.
 */
package di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import remote.RemoteSpotApi

@Module
object SpotServiceModule {

    @Provides
    fun provideSpotService(
        retrofit: Retrofit
    ): RemoteSpotApi = retrofit.create(RemoteSpotApi::class.java)
}
