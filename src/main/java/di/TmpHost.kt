package di
import app.map.converter.MapConverterSelector
import com.au.melvono.safetynavi.mapdomain.googlemap.convertor.GoogleMapConverterImpl
import dagger.Module
import dagger.Provides
import map.view.MapHost
@Module
object TmpHostModule {
    @Provides @javax.inject.Singleton
    fun provideTmpHost(google: GoogleMapConverterImpl): MapHost = MapConverterSelector(google, google)
}
