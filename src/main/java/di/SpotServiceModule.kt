package di

import po.Retrofit
import remote.RemoteSpotApi

object SpotServiceModule {

    /**
     * Each call creates a new proxy using the given Retrofit's client.
     */
    fun provideSpotService(
        retrofit: Retrofit
    ): RemoteSpotApi = retrofit.create(RemoteSpotApi::class.java)
}
