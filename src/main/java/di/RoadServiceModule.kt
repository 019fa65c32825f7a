/*
 * Creates the LoggingApi client from the shared Retrofit instance for Dagger injection.
 */
package di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import app.logging.LoggingApi

@Module
object RoadServiceModule {

    @Provides
    fun provideRoadService(
        retrofit: Retrofit
    ): LoggingApi = retrofit.create(LoggingApi::class.java)
}
