package di

import app.command.CommandApi
import po.Retrofit

object WeatherServiceModule {

    /**
     * A new CommandApi proxy per call, using the given Retrofit's setup.
     */
    fun provideWeatherService(
        retrofit: Retrofit
    ): CommandApi = retrofit.create(CommandApi::class.java)
}
