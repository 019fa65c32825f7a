/*
 * Creates the AuthApi client from the shared Retrofit instance for Dagger injection.
 */
package di

import dagger.Module
import dagger.Provides
import app.api.auth.AuthApi
import retrofit2.Retrofit

@Module
object TrafficServiceModule {

    @Provides
    fun provideTrafficService(
        retrofit: Retrofit
    ): AuthApi = retrofit.create(AuthApi::class.java)
}
