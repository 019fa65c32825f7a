/*
 * Creates the PoiSearchApi client from the shared Retrofit instance for Dagger injection.
 */
package di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import poisearch.PoiSearchApi

@Module
object MapServiceModule {

    @Provides
    fun provideMapService(
        retrofit: Retrofit
    ): PoiSearchApi = retrofit.create(PoiSearchApi::class.java)
}
