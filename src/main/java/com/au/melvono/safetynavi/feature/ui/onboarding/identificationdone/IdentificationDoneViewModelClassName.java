package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone;

/**
 * Supplies the fully qualified class name of the view model.
 */
public final class IdentificationDoneViewModelClassName {
  public static String className() {
    // A literal, so renaming or moving the view model needs this updated.
    return "com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone.IdentificationDoneViewModel";
  }
}
