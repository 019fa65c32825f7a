package di

import app.partnership.cache.PartnershipCache
import partner.PartnerApi
import po.Retrofit
import repository.partner.PartnerLocalDataSource

/**
 * The remote API comes from Retrofit; the local source is always the single PartnershipCache
 * object.
 */
object RouteServiceModule {

    fun provideRouteService(
        retrofit: Retrofit
    ): PartnerApi = retrofit.create(PartnerApi::class.java)

    /* LOCAL */

    fun provideLocalSource(): PartnerLocalDataSource = PartnershipCache
}
