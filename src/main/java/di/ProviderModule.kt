/*
 * Binds LabelFormatter to the injected WebPageHostProvider and SmsSendModeProvider to
 * DefaultSmsSendModeProvider, so consumers of either interface get these implementations.
 */
package di

import dagger.Module
import dagger.Provides
import app.format.LabelFormatter
import app.format.WebPageHostProvider
import sms.DefaultSmsSendModeProvider
import sms.SmsSendModeProvider

@Module
class ProviderModule {

    @Provides
    fun provideProvider(provider: WebPageHostProvider): LabelFormatter {
        return provider
    }

    @Provides
    fun provideDefaultProvider(): SmsSendModeProvider {
       return DefaultSmsSendModeProvider
    }

}
