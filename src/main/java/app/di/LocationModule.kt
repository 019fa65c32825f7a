/*
 * Supplies Hilt bindings built from the application context: a fused location client from Google
 * Play services and an orientation sensor.
 */
package app.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import orientation.OrientationSensor

@Module
class LocationModule {

  @Provides
  fun provideFusedLocationClient(
    @ApplicationContext context: Context,
  ): FusedLocationProviderClient {
    return LocationServices.getFusedLocationProviderClient(context)
  }

  /**
   * No scope annotation is present, so Dagger builds a new OrientationSensor for each injection
   * request.
   */
  @Provides
  fun provideLocationSource(
    @ApplicationContext context: Context,
  ): OrientationSensor {
    return OrientationSensor(context)
  }
}
