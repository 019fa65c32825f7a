package di

import app.api.auth.AuthApi
import po.Retrofit

object TrafficServiceModule {

    /**
     * A new AuthApi proxy per call, configured by the given Retrofit.
     */
    fun provideTrafficService(
        retrofit: Retrofit
    ): AuthApi = retrofit.create(AuthApi::class.java)
}
