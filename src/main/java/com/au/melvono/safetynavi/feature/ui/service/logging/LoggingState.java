/*
 * The five logging states, each of which LoggingStateMessages maps to one message string id.
 */
package com.au.melvono.safetynavi.feature.ui.service.logging;

public enum LoggingState {
  NONE,
  PRIVACY_MODE,
  STARTING,
  LOCATION_DISABLED,
  LOGGING;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
