package di

import po.Retrofit
import app.api.UserApi

object ParkingServiceModule {

    /**
     * Each call creates a new UserApi proxy from the supplied Retrofit.
     */
    fun provideParkingService(
        retrofit: Retrofit
    ): UserApi = retrofit.create(UserApi::class.java)
}
