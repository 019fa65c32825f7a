/*
 * Supplies a PartnerApi built from the shared Retrofit and binds PartnerLocalDataSource to
 * PartnershipCache, so every consumer shares that same cache instance.
 */
package di

import dagger.Module
import dagger.Provides
import app.partnership.cache.PartnershipCache
import partner.PartnerApi
import retrofit2.Retrofit
import repository.partner.PartnerLocalDataSource

@Module
object RouteServiceModule {

    @Provides
    fun provideRouteService(
        retrofit: Retrofit
    ): PartnerApi = retrofit.create(PartnerApi::class.java)

    /* LOCAL */

    @Provides
    fun provideLocalSource(): PartnerLocalDataSource = PartnershipCache
}
