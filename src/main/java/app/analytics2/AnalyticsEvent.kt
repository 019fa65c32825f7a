/*
 * Groups three analytics event shapes: screen views, taps on a screen, and labelled events with no
 * screen. Each carries a string parameter map that defaults to empty.
 */
package app.analytics2

sealed interface AnalyticsEvent {

  data class ScreenEvent(
    val screen: AnalyticsScreen,
    val params: Map<String, String> = emptyMap(),
  ) : AnalyticsEvent

  data class TapEvent(
    val screen: AnalyticsScreen,
    val label: AnalyticsLabel,
    val params: Map<String, String> = emptyMap(),
  ) : AnalyticsEvent

  data class OtherEvent(
    val label: AnalyticsLabel,
    val params: Map<String, String> = emptyMap(),
  ) : AnalyticsEvent
}
