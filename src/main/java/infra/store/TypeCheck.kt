package infra.store

import app.format.AppEnvironment
import okhttp3.HttpUrl

/**
 * True only when host equals the host of some AppEnvironment value.
 */
fun HttpUrl.matchesAnyType(): Boolean {
  var matches = false
  for (type in AppEnvironment.values()) {
    if (host == type.host) {
      matches = true
      break
    }
  }

  return matches
}
