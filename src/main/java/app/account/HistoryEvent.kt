package app.account

/**
 * Account event on the wire (AccountResponse.events).
 */
enum class HistoryEvent {
    USER_PROPS_CHANGED,
    PAYMENTS_CHANGED,
    AU_ID_INTEGRATED,
}
