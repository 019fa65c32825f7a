package storage

/**
 * The app's DataStore files, one per kind of stored data; [fileName] names the file.
 */
enum class SmsRestrictionType(val fileName: String) {
    USER("user"),
    PERSONAL_DATA("personal_data"),
    LOCATION("location"),
    SMS_RESTRICTION("sms_restriction"),
    LOGIN("login"),
    UUID("uuid"),
}
