package search

/**
 * The kinds of place the free-word search lists, one tab each, in this order. The free-word
 * screen opens on the last one unless its caller names another (a picked address opens ADDRESS).
 */
enum class SpotSearchType {
    ADDRESS,
    SPOT,
}
