package di

import po.Retrofit
import app.logging.LoggingApi

object RoadServiceModule {

    /**
     * A new LoggingApi proxy per call, sharing the supplied Retrofit configuration.
     */
    fun provideRoadService(
        retrofit: Retrofit
    ): LoggingApi = retrofit.create(LoggingApi::class.java)
}
