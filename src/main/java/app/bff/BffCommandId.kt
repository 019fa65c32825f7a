/*
 * Wraps one nullable command id string as an immutable value.
 */
package app.bff

public data class BffCommandId (
    val commandId: String?
)
