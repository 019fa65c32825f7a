/*
 * Supplies an AdApi implementation that Retrofit builds from the shared Retrofit instance.
 */
package di

import dagger.Module
import dagger.Provides
import ad.AdApi
import retrofit2.Retrofit

@Module
object ChartServiceModule {

    @Provides
    fun provideChartService(
        retrofit: Retrofit
    ): AdApi = retrofit.create(AdApi::class.java)
}
