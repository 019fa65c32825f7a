package app.bff

/**
 * State of a command (find, watch, setting write) in the app.
 */
enum class CommandStatus {
    DONE,
    ONGOING,
    FAILURE,
    UNKNOWN,
}
