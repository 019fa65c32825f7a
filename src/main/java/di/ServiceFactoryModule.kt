package di

import android.content.Context
import app.auth.LoginClient
import lola.LolaClient
import token.TokenRemoteDataSource

object ServiceFactoryModule {

    /**
     * Every call builds a new LoginClient bound to the given context.
     */
    fun provideLocationSource(
        context: Context,
        lola: LolaClient
    ): TokenRemoteDataSource {
        return LoginClient(context, lola)
    }

    fun provideLola(): LolaClient {
        return LolaClient()
    }
}
