/*
 * The states of a command; an exhaustive when over this enum must also cover UNKNOWN.
 */
package app.bff

enum class CommandStatus {
    DONE,
    ONGOING,
    FAILURE,
    UNKNOWN,
}
