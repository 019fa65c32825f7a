/*
 * Sets a LoggingService's serviceModel field to the given LoggingServiceModel.
 */
package com.au.melvono.safetynavi.feature.ui.service.logging;

public final class LoggingServiceFieldInjector {
  public static void setCallback(LoggingService injectee, LoggingServiceModel dependency) {
    injectee.serviceModel = dependency;
  }
}
