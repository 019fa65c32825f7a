package app.account

/**
 * Map mode on the wire (UpdateResponse.map).
 */
enum class PartnerType {
    NORMAL,
    BCP,
}
