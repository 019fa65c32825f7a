package di

import po.Retrofit
import poisearch.PoiSearchApi

object MapServiceModule {

    /**
     * Each call creates a new proxy using the supplied Retrofit's client and converters.
     */
    fun provideMapService(
        retrofit: Retrofit
    ): PoiSearchApi = retrofit.create(PoiSearchApi::class.java)
}
