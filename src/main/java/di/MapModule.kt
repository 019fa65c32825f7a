package di

import app.location2.MapComponents
import app.location2.MapOperatorImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import map.view.MapHost

/**
 * The one map operator of the app: every screen's map control works on the same MapComponents.
 */
@Module
object MapModule {

    @Provides
    @Singleton
    fun provideMapComponents(mapHost: MapHost): MapComponents = MapOperatorImpl(mapHost)
}
