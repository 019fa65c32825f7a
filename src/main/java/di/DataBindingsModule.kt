package di

import app.format.AppUriBuilder
import app.request.ApiRequestSender
import app.request.AppWebUrlBuilder
import app.request.DelegatingRequestDataSource
import app.request.HeaderRepository
import app.request.RequestSender
import app.request.UriBuilderSource
import app.request.UriResolver
import dagger.Binds
import dagger.Module
import dagger.Provides
import device.AndroidDeviceInfo
import device.DeviceInfo
import headers.store.HeaderFlowStore
import headers.store.HeaderStore
import maintenance.CommonErrorRepositoryImpl
import maintenance.NewsRepository

/**
 * Binds the network layer's and the data layer's interfaces to their implementations.
 */
@Module
abstract class DataBindingsModule {

    @Binds
    abstract fun bindUriBuilderSource(impl: AppUriBuilder): UriBuilderSource

    @Binds
    abstract fun bindUriResolver(impl: AppWebUrlBuilder): UriResolver

    @Binds
    abstract fun bindCommonErrorRepository(impl: CommonErrorRepositoryImpl): NewsRepository

    @Binds
    abstract fun bindDeviceInfo(impl: AndroidDeviceInfo): DeviceInfo

    companion object {
        /** The request headers sent on every call: the one shared store. */
        @Provides
        fun provideRequestSender(): ApiRequestSender = HeaderStore.instance

        /** The same headers for the map's requests (RequestDataProvider), through their delegate. */
        @Provides
        fun provideRequestHeaderSender(store: ApiRequestSender): RequestSender = DelegatingRequestDataSource(store)

        /** The response headers kept from the server: the one shared store. */
        @Provides
        fun provideHeaderRepository(): HeaderRepository = HeaderFlowStore.instance
    }
}
