/*
 * How often a search repeats; IconMapper maps each case to TypeResponse explicitly.
 */
package app.bff

enum class RepetitionType {
    ONCE,
    DAILY,
    WEEKLY,
}
