/*
 * Extension helpers read one preference key of a Preferences DataStore as a Flow, substituting a
 * default when the key is absent, and write one key in an edit transaction.
 */
package infra.store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

fun <T> DataStore<Preferences>.getStream(
  key: Preferences.Key<T>,
  defaultValue: T,
  distinct: Boolean = true
): Flow<T> {
  val stream =
    this.data.map {
      it[key] ?: defaultValue
    }

  return if (distinct) return stream.distinctUntilChanged() else stream
}

suspend fun <T> DataStore<Preferences>.save(key: Preferences.Key<T>, value: T) {
  edit { it[key] = value }
}

/**
 * The default may have a supertype R of T, such as a null default for a String key.
 */
fun <T : R, R> DataStore<Preferences>.getStreamFlow(
  key: Preferences.Key<T>,
  defaultValue: R,
  distinct: Boolean = true
): Flow<R> {
  val stream =
    this.data.map {
      it[key] ?: defaultValue
    }

    return if (distinct) stream.distinctUntilChanged() else stream
}
