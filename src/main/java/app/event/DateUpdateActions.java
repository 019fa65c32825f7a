package app.event;

/**
 * The timer actions that map data listens to: a refresh every 1, 3, 5 or 10 minutes, and the change
 * of date.
 */
public enum DateUpdateActions {
    ACTION_UPDATE_TIMER_INTERVAL_1_MIN,
    ACTION_UPDATE_TIMER_INTERVAL_3_MIN,
    ACTION_UPDATE_TIMER_INTERVAL_5_MIN,
    ACTION_UPDATE_TIMER_INTERVAL_10_MIN,
    ACTION_UPDATE_TIMER_INTERVAL_DATE
}
