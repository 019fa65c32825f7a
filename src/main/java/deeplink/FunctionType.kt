package deeplink

/**
 * The kind of history event a history/detail deep link opens (its functionType parameter); a value
 * that names no kind is UNKNOWN.
 */
enum class FunctionType {
    AREA, TIMER, BATTERY, MANUAL, SECURITY_BUZZER, SPOT, FIND, WATCH, UNKNOWN;

    companion object {
        fun parse(value: String): FunctionType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
