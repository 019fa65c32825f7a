package app.config

/**
 * An event of the app's remote settings (Remote Config).
 */
sealed interface ConfigEvent {
    /** The published values changed and have been activated. */
    data object Changed : ConfigEvent
}
