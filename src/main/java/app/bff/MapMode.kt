/*
 * The two map modes; AppInfoRepository saves, reads and observes the current one.
 */
package app.bff

enum class MapMode {
    NORMAL,
    BCP,
}
