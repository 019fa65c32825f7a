/*
 * Static setters that each write one injected dependency into a field of a SafetyNaviApplication.
 * None checks its arguments or depends on another's call, so they can run in any order and a null
 * argument leaves that field null.
 */
package com.au.melvono.safetynavi.familyshare;

import app.controller.ControllerHelper;
import app.initializer2.InitializerChain;
import usecase.error.CommonErrorUseCase;
import usecase.UpdateUseCase;

public final class SafetyNaviApplicationMembersInjector {
  public static void injectCommonErrorUseCase(SafetyNaviApplication instance,
      CommonErrorUseCase commonErrorUseCase) {
    instance.commonErrorUseCase = commonErrorUseCase;
  }

  public static void injectControllerHelper(SafetyNaviApplication instance,
      ControllerHelper controllerHelper) {
    instance.controllerHelper = controllerHelper;
  }

  public static void injectInitializers(SafetyNaviApplication instance,
      InitializerChain initializers) {
    instance.initializers = initializers;
  }

  public static void injectUpdateUseCase(SafetyNaviApplication instance, UpdateUseCase updateUseCase) {
    instance.updateUseCase = updateUseCase;
  }
}
