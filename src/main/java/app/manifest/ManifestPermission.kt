package app.manifest

import com.au.melvono.safetynavi.app.key.ActivityResultKey

/** Manifest permissions requested through a launcher keyed by the permission. */
enum class ManifestPermission : ActivityResultKey {
    BACKGROUND_LOCATION,
}
