/*
 * Names the three membership states a user can be recorded in.
 */
package app.member

enum class MemberState {
    TEMPORARY,
    REQUESTED,
    REGISTERED,
}
