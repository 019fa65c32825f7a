/*
 * Builds the AuTokenRemoteDataSource as a LoginClient from the application Context and a
 * LolaClient.
 */
package di

import android.content.Context
import app.auth.LoginClient
import app.auth.repository.AuTokenRemoteDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import lola.LolaClient

@Module
object ServiceFactoryModule {

    @Provides
    fun provideLocationSource(
        @ApplicationContext context: Context,
        lola: LolaClient
    ): AuTokenRemoteDataSource {
        return LoginClient(context, lola)
    }

    /**
     * This provider is unscoped, so each LoginClient built above gets its own new LolaClient.
     */
    @Provides
    fun provideLola(): LolaClient {
        return LolaClient()
    }
}
