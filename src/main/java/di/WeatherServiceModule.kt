/*
 * Creates the CommandApi client from the shared Retrofit instance for Dagger injection.
 */
package di

import dagger.Module
import dagger.Provides
import app.command.CommandApi
import retrofit2.Retrofit

@Module
object WeatherServiceModule {

    @Provides
    fun provideWeatherService(
        retrofit: Retrofit
    ): CommandApi = retrofit.create(CommandApi::class.java)
}
