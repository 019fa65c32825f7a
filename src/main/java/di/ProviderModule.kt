package di

import app.format.LabelFormatter
import app.format.WebPageHostProvider
import sms.DefaultSmsSendModeProvider
import sms.SmsSendModeProvider

class ProviderModule {

    fun provideProvider(provider: WebPageHostProvider): LabelFormatter {
        return provider
    }

    /**
     * Always returns the same DefaultSmsSendModeProvider object, not a new instance.
     */
    fun provideDefaultProvider(): SmsSendModeProvider {
       return DefaultSmsSendModeProvider
    }

}
