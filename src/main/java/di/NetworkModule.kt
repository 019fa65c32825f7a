/*
 * Builds the single Retrofit instance that every service module in this package turns into an API
 * client. Interceptors reach it through two qualified multibound sets. Each @AppInterceptors
 * provider adds one interceptor. The @NetworkInterceptors set starts empty. Requests use a JSON
 * converter and an OkHttp client with a shared cookie jar.
 */
package di

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet
import javax.inject.Qualifier
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import net.melbetec.CookieJarAdapter
import net.melbetec.JavaNetCookieStore
import app.format.CommonErrorInterceptor
import app.format.RequestHeaderInterceptor
import app.format.ResponseHeaderInterceptor
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import maintenance.NewsRepository
import retrofit2.Retrofit
import app.request.ApiRequestSender
import app.request.HeaderRepository
import app.request.UriBuilderSource
import kotlinx.serialization.json.Json
import java.util.concurrent.TimeUnit

/** The application interceptors of the API client. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppInterceptors

/** The network interceptors of the API client. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NetworkInterceptors

@Module
object NetworkModule {

    @Provides
    @ElementsIntoSet
    @NetworkInterceptors
    fun provideDefaultInterceptors() : Set<Interceptor> = emptySet()

    @Provides
    @IntoSet
    @AppInterceptors
    fun provideMaintenanceInterceptor(maintenanceErrorRepository: NewsRepository): Interceptor = CommonErrorInterceptor(maintenanceErrorRepository)

    @Provides
    @IntoSet
    @AppInterceptors
    fun provideRepositoryInterceptor(repository: ApiRequestSender): Interceptor = RequestHeaderInterceptor(repository)

    @Provides
    @IntoSet
    @AppInterceptors
    fun provideSyncInterceptor(repository: HeaderRepository): Interceptor = ResponseHeaderInterceptor(repository)

    /**
     * As a singleton, one OkHttp client, with its one cookie jar and connection pool, serves every
     * API built from this Retrofit.
     */
    @Provides
    @Singleton
    fun provideRetrofit(@AppInterceptors interceptors: Set<@JvmSuppressWildcards Interceptor>,
                        @NetworkInterceptors networkInterceptors: Set<@JvmSuppressWildcards Interceptor>,
                        appServerDataSource: UriBuilderSource
    ): Retrofit {

        val mediaType = "application/json".toMediaType()
        val cookieJar = CookieJarAdapter(JavaNetCookieStore())
        // The endpoint is read only once, when the Retrofit is built. Retrofit rejects a base URL
        // whose path doesn't end in "/".
        return Retrofit.Builder()
            .baseUrl(appServerDataSource.getEndpoint())
            .addConverterFactory(
                Json {
                    // Fields in a response that have no matching property are skipped instead of
                    // failing decoding.
                    ignoreUnknownKeys = true
                    isLenient = true
                    // Properties still at their default value are written into request bodies
                    // anyway.
                    encodeDefaults = true
                    // Null properties are omitted when encoding, and absent nullable fields decode
                    // as null.
                    explicitNulls = false
                }.asConverterFactory(mediaType)
            )
            .client(OkHttpClient().newBuilder().apply {
                readTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
                cookieJar(cookieJar)
                // A failed connection is reported to the caller at once instead of being retried
                // silently.
                retryOnConnectionFailure(false)
                // Application interceptors run once per call, around any redirects. Network
                // interceptors see each actual network request.
                interceptors().addAll(interceptors)
                networkInterceptors().addAll(networkInterceptors)
            }.build())
            .build()
    }
}
