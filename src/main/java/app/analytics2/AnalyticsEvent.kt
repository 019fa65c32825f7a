package app.analytics2

/**
 * Exhaustive event set: Other carries no screen, and Screen carries no label.
 */
sealed interface AnalyticsEvent {

  data class Screen(
    val screen: AnalyticsScreen,
    val params: Map<String, String> = emptyMap(),
  ) : AnalyticsEvent

  data class Tap(
    val screen: AnalyticsScreen,
    val label: AnalyticsLabel,
    val params: Map<String, String> = emptyMap(),
  ) : AnalyticsEvent

  data class Other(
    val label: AnalyticsLabel,
    val params: Map<String, String> = emptyMap(),
  ) : AnalyticsEvent
}
