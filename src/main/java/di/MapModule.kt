package di

import android.content.Context
import app.location2.MapComponents
import app.location2.MapOperatorImpl
import com.au.melvono.safetynavi.mapdomain.googlemap.convertor.GoogleMapConverterImpl
import com.au.melvono.safetynavi.mapdomain.googlemap.core.GoogleMapViewCore
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import map.MapOverlayState
import map.MapStateHolder
import map.view.MapHost
import app.map.converter.MapConverterSelector
import app.map2.MapCoreRepositoryImpl
import app.map2.MapOverlayStore
import app.map2.RequestDataProvider
import app.mapoptions.MapOptionFactory
import app.navimap.SysazoMapConverter
import app.request.RequestSender
import app.request.UriBuilderSource
import com.au.melvono.safetynavi.mapdomain.navitimemap.core.SysazoMapViewCore
import app.location.LocationRepository
import app.location.LocationSource
import app.location4.LocationLocalSource
import usecase.MapUseCase
import usecase.MapUseCaseImpl
import usecase.MapWidgetUseCase

/**
 * The one map operator of the app: every screen's map control works on the same MapComponents.
 */
@Module
object MapModule {

    @Provides
    @Singleton
    fun provideMapComponents(mapHost: MapHost): MapComponents = MapOperatorImpl(mapHost)

    /** The Google back-end (BCP): its core reports into and reads from one state holder. */
    @Provides
    @Singleton
    fun provideGoogleMapConverter(@ApplicationContext context: Context): GoogleMapConverterImpl {
        val state = MapStateHolder()
        return GoogleMapConverterImpl(context, GoogleMapViewCore(context, state, state), MapOverlayState())
    }

    /** The map data's state that the vendor core writes and the map screens read. */
    @Provides
    @Singleton
    fun provideMapCoreRepository(): MapCoreRepositoryImpl = MapCoreRepositoryImpl()

    /** The vendor back-end (NORMAL): its core over the map options (map server URLs, the app's request headers). */
    @Provides
    @Singleton
    fun provideSysazoMapConverter(
        @ApplicationContext context: Context,
        mapCore: MapCoreRepositoryImpl,
        requestSender: RequestSender,
        uriBuilderSource: UriBuilderSource,
    ): SysazoMapConverter {
        val options = MapOptionFactory(context, RequestDataProvider(requestSender, uriBuilderSource))
        return SysazoMapConverter(context, SysazoMapViewCore(context, options, mapCore, mapCore), MapOverlayStore())
    }

    /** The map host: the vendor map in NORMAL mode, the Google map in BCP mode. */
    @Provides
    @Singleton
    fun provideMapHost(sysazo: SysazoMapConverter, google: GoogleMapConverterImpl): MapHost = MapConverterSelector(sysazo, google)

    /** The map screen's port. */
    @Provides
    fun provideMapUseCase(impl: MapUseCaseImpl): MapUseCase = impl

    /** The map widgets' port: the one map operator serves it. */
    @Provides
    fun provideMapWidgetUseCase(mapComponents: MapComponents): MapWidgetUseCase = mapComponents as MapWidgetUseCase

    /** The map's last coordinate, kept in the app's DataStore. */
    @Provides
    fun provideLocationSource(@ApplicationContext context: Context): LocationSource =
        LocationRepository(LocationLocalSource(context))
}
