/*
 * Bundles a required token string with the chosen map mode.
 */
package app.bff

data class BffUpdate (
    val token: String,
    val mapMode: MapMode,
)
