/*
 * Supplies a UserApi implementation that Retrofit builds from the shared Retrofit instance.
 */
package di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import app.api.UserApi

@Module
object ParkingServiceModule {

    @Provides
    fun provideParkingService(
        retrofit: Retrofit
    ): UserApi = retrofit.create(UserApi::class.java)
}
