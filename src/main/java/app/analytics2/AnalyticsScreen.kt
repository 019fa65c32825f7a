/*
 * Lists the screens the app names to analytics, each paired with a fixed string that is what gets
 * reported. Each string matches its constant's name in lowercase, but the two are independent:
 * renaming a constant keeps the reported name, while editing a string changes what analytics
 * receives for that screen.
 */
package app.analytics2

/**
 * The screens the app reports to analytics; value is the screen name sent with screen_view.
 * The other members give the same name under the forms the screens read it by.
 */
enum class AnalyticsScreen(val value: String) {
    /**
     * Each string is its constant's name in lowercase; keeping that pattern lets a reported screen
     * name be traced back to its constant by case alone.
     */
    AREA_HISTORY_DETAIL("area_history_detail"),
    AUID_INTEGRATION_TUTORIAL("auid_integration_tutorial"),
    AREA_NOTIFICATION_SETTING_DETAIL("area_notification_setting_detail"),
    AREA_NOTIFICATION_SETTING_TOP("area_notification_setting_top"),
    BATTERY_NOTIFICATION_HISTORY_DETAIL("battery_notification_history_detail"),
    BATTERY_NOTIFICATION_SETTING_TOP("battery_notification_setting_top"),
    FIND_NOTIFICATION_HISTORY_DETAIL("find_notification_history_detail"),
    HISTORY_TOP("history_top"),
    LOCATION_PERMISSION("location_permission"),
    MANUAL_NOTIFICATION_HISTORY_DETAIL("manual_notification_history_detail"),
    MANUAL_NOTIFICATION_TOP("manual_notification_top"),
    MAP_TOP("map_top"),
    MEMBER_SELECT("member_select"),
    MEMBER_VERIFICATION("member_verification"),
    MYPAGE_PARTNER_INFO("mypage_partner_info"),
    MYPAGE_SUPPORT_TOP("mypage_support_top"),
    MYPAGE_TOP("mypage_top"),
    MYPAGE_USER_INFO("mypage_user_info"),
    NOTIFICATION_PERMISSION("notification_permission"),
    NOTIFICATION_SETTING_TOP("notification_setting_top"),
    PARTNER_FOCUS_LEGACY("partner_focus_legacy"),
    PARTNER_FOCUS_NEW_APP("partner_focus_new_app"),
    /**
     * The three PARTNER_REGISTER_COMPLETE_ screens differ only in their suffix, and each is
     * reported under its own name.
     */
    PARTNER_REGISTER_COMPLETE_AFP("partner_register_complete_afp"),
    PARTNER_REGISTER_COMPLETE_APP("partner_register_complete_app"),
    PARTNER_REGISTER_COMPLETE_MAMORINO("partner_register_complete_mamorino"),
    PARTNER_REGISTER_CONFIRM("partner_register_confirm"),
    PARTNER_REGISTER_LEGACY_ICON_REGISTER("partner_register_legacy_icon_register"),
    PARTNER_REGISTER_LEGACY_INFORMATION_REGISTER("partner_register_legacy_information_register"),
    PARTNER_REGISTER_MAMORINO_DESCRIPTION("partner_register_mamorino_description"),
    PARTNER_REGISTER_PHONENUMBER("partner_register_phonenumber"),
    PARTNER_REGISTER_TOP("partner_register_top"),
    REGISTER_PHONENUMBER("register_phonenumber"),
    REGISTER_USER_ICON("register_user_icon"),
    REGISTER_USER_NAME("register_user_name"),
    SECURITY_BUZZER_HISTORY_DETAIL("security_buzzer_history_detail"),
    SEND_SMS_COMPLETION("send_sms_completion"),
    SPOT_HISTORY_DETAIL("spot_history_detail"),
    SPOT_NOTIFICATION_SETTING_ADD("spot_notification_setting_add"),
    SPOT_NOTIFICATION_SETTING_DETAIL("spot_notification_setting_detail"),
    SPOT_NOTIFICATION_SETTING_TOP("spot_notification_setting_top"),
    TERMS("terms"),
    TIMER_HISTORY_DETAIL("timer_history_detail"),
    TIMER_NOTIFICATION_SETTING_ADD("timer_notification_setting_add"),
    TIMER_NOTIFICATION_SETTING_DETAIL("timer_notification_setting_detail"),
    TIMER_NOTIFICATION_SETTING_TOP("timer_notification_setting_top"),
    TRACKING_HISTORY_DETAIL("tracking_history_detail"),
    WATCH_HISTORY_DETAIL("watch_history_detail");

    /**
     * These properties and all the functions below return value unchanged, so screenName,
     * trackingName, path, label and the others are interchangeable and whichever a caller reads
     * sends the same string.
     */
    val screenName: String get() = value
    val trackingName: String get() = value
    val path: String get() = value
    val label: String get() = value

    fun screenName(): String = value
    fun trackingName(): String = value
    fun path(): String = value
    /**
     * title(), analyticsName() and toAnalyticsName() have no property counterparts; like the rest,
     * they return the raw snake_case value, so title() is not a readable heading.
     */
    fun title(): String = value
    fun label(): String = value
    fun getName(): String = value
    fun analyticsName(): String = value
    fun toAnalyticsName(): String = value
}
