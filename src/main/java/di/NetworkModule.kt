package di

import ao.Interceptor
import ao.MediaType
import ao.OkHttpClient
import net.melbetec.CookieJarAdapter
import net.melbetec.JavaNetCookieStore
import app.format.CommonErrorInterceptor
import app.format.RequestHeaderInterceptor
import app.format.ResponseHeaderInterceptor
import ki.asConverterFactory
import maintenance.NewsRepository
import po.Retrofit
import app.request.ApiRequestSender
import app.request.HeaderRepository
import app.request.UriBuilderSource
import xn.Json
import java.util.concurrent.TimeUnit

object NetworkModule {

    /**
     * Contributes no interceptors; callers receive an empty, read-only set.
     */
    fun provideDefaultInterceptors() : Set<Interceptor> = emptySet()

    fun provideMaintenanceInterceptor(maintenanceErrorRepository: NewsRepository): Interceptor = CommonErrorInterceptor(maintenanceErrorRepository)

    fun provideRepositoryInterceptor(repository: ApiRequestSender): Interceptor = RequestHeaderInterceptor(repository)

    fun provideSyncInterceptor(repository: HeaderRepository): Interceptor = ResponseHeaderInterceptor(repository)

    fun provideRetrofit(interceptors: Set<Interceptor>,
                        networkInterceptors: Set<Interceptor>,
                        appServerDataSource: UriBuilderSource
    ): Retrofit {

        val mediaType = MediaType.e.a("application/json")
        // A fresh cookie store per call, so Retrofit instances built here never share cookies.
        val cookieJar = CookieJarAdapter(JavaNetCookieStore())
        // The endpoint is read once at build time; later changes to appServerDataSource do not
        // reach this instance.
        return Retrofit.Builder()
            .baseUrl(appServerDataSource.getEndpoint())
            .addConverterFactory(
                Json {
                    f(true)
                    e(true)
                    c(true)
                    d(false)
                }.asConverterFactory(mediaType)
            )
            .client(OkHttpClient().newBuilder().apply {
                J(30, TimeUnit.SECONDS)
                b(30, TimeUnit.SECONDS)
                cookieJar(cookieJar)
                K(false)
                // Interceptors are added in the iteration order of the given sets.
                H().addAll(interceptors)
                I().addAll(networkInterceptors)
            }.build())
            .build()
    }
}
