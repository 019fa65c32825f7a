/*
 * Two movement states, WALKING and STOP, for callers to branch on.
 */
package app.bff

enum class MoveType {
    WALKING,
    STOP,
}
