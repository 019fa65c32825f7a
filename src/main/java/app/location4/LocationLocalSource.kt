/*
 * Stores the last chosen map coordinate as two separate double preferences in a DataStore and
 * reads them back. A fixed fallback coordinate is used when nothing has been saved yet.
 * saveLastCoordinate writes latitude and then longitude as two separate saves. fetchLastCoordinate
 * reads one current value for each key and rebuilds a Coordinate from them.
 */
package app.location4

import android.content.Context
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.location.LocationDataSource
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import infra.store.getStreamFlow
import infra.store.save
import kotlinx.coroutines.flow.first
import storage.SmsRestrictionType

// Top-level delegate: one DataStore for the file, however many sources the map module makes.
private val Context.dataStore by preferencesDataStore(name = SmsRestrictionType.LOCATION.fileName)

class LocationLocalSource(private val context: Context) : LocationDataSource {
  companion object {
    private val LAT_KEY = doublePreferencesKey("location_lat")
    private val LON_KEY = doublePreferencesKey("location_lon")

    // Fallback coordinate used when nothing has been saved yet
    private const val LAST_SELECTED_LAT = 35.681236
    private const val LAST_SELECTED_LON = 139.767125
  }

  override suspend fun saveLastCoordinate(coordinate: Coordinate) {
    context.dataStore.save(LAT_KEY, value =  coordinate.lat)
    context.dataStore.save(LON_KEY, value =  coordinate.lon)
  }

  override suspend fun fetchLastCoordinate(): Coordinate {
    // first() stops collecting after one emission, so the call returns a snapshot instead of
    // following later updates; each key falls back on its own default.
    val lat = context.dataStore.getStreamFlow(LAT_KEY, LAST_SELECTED_LAT).first()
    val lon = context.dataStore.getStreamFlow(LON_KEY, LAST_SELECTED_LON).first()
    return Coordinate(lat, lon)
  }
}
