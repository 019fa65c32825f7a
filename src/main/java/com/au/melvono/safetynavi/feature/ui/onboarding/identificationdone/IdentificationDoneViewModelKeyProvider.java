package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone;

/**
 * Supplies the view model's key, derived from its class name.
 */
public final class IdentificationDoneViewModelKeyProvider {
  public static String viewModelKey() {
    // Its only input is the literal from IdentificationDoneViewModelClassName.className().
    return dagger.internal.Preconditions.checkNotNullFromProvides(IdentificationDoneViewModelClassName.className());
  }
}
