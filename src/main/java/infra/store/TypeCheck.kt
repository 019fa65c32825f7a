package infra.store

import app.format.AppEnvironment
import net.HostSource

/**
 * True only when host() equals the host of some AppEnvironment value.
 */
fun HostSource.matchesAnyType(): Boolean {
  var matches = false
  for (type in AppEnvironment.values()) {
    if (host() == type.host) {
      matches = true
      break
    }
  }

  return matches
}
