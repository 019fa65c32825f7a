package app.member

/**
 * Register status of a partnership on the wire.
 */
enum class MemberState {
    TEMPORARY,
    REQUESTED,
    REGISTERED,
}
