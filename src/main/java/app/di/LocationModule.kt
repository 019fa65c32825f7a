package app.di

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import orientation.OrientationSensor

class LocationModule {

  fun provideFusedLocationClient(
    context: Context,
  ): FusedLocationProviderClient {
    return LocationServices.getFusedLocationProviderClient(context)
  }

  /**
   * Each call builds a new OrientationSensor from the given context. No instance is cached here.
   */
  fun provideLocationSource(
    context: Context,
  ): OrientationSensor {
    return OrientationSensor(context)
  }
}
