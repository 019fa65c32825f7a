/*
 * Looks up the string resource id shown for a LoggingState. The public method only delegates to
 * the private switch, which assigns one StringIds entry per state.
 */
package com.au.melvono.safetynavi.feature.ui.service.logging;

import kotlin.NoWhenBranchMatchedException;
import app.res.StringIds;

/**
 * 状態とメッセージの対応。
 */
public final class LoggingStateMessages {

  public static final int getStateMessageId(LoggingState loggingState) {
    return resolveStateMessageId(loggingState);
  }

  private static final int resolveStateMessageId(LoggingState loggingState) {
    int messageId;
    // A null state fails here with NullPointerException, since a Java switch on an enum reads its
    // ordinal.
    switch (loggingState) {
      case NONE:
        messageId = StringIds.loggingStateNone;
        break;
      case PRIVACY_MODE:
        messageId = StringIds.loggingStatePrivacyMode;
        break;
      case STARTING:
        messageId = StringIds.loggingStateStarting;
        break;

      case LOCATION_DISABLED:
        messageId = StringIds.loggingStateLocationDisabled;
        break;
      case LOGGING:
        messageId = StringIds.loggingStateLogging;
        break;
      // Reached only by a state with no case above, which throws NoWhenBranchMatchedException instead of returning an id.
      default:
        throw new NoWhenBranchMatchedException();
    }
    return messageId;
  }
}
