package di

import ad.AdApi
import po.Retrofit

object ChartServiceModule {

    /**
     * A new AdApi proxy per call, sharing the supplied Retrofit's client.
     */
    fun provideChartService(
        retrofit: Retrofit
    ): AdApi = retrofit.create(AdApi::class.java)
}
