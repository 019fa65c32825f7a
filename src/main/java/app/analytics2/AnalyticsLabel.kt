package app.analytics2

/**
 * The taps and other events the app reports to analytics; value is the event label sent.
 */
enum class AnalyticsLabel(val value: String) {
    LAUNCH_PROCESS_COMPLETE("launch_process_complete"),
    MANUAL_NOTIFICATION_SEND_SUCCESS("manual_notification_send_success"),
    PARTNER_FOCUS_RELOAD("partner_focus_reload"),
    START_FIND("start_find"),
    START_WATCH("start_watch"),
    PARTNER_NAME_SAVED("partner_name_saved"),
    SPOT_NOTIFICATION_SETTING_SAVED("spot_notification_setting_saved"),
    TIMER_NOTIFICATION_SETTING_SAVED("timer_notification_setting_saved"),
    AREA_NOTIFICATION_SETTING_SAVED("area_notification_setting_saved");

    val trackingName: String get() = value
}
