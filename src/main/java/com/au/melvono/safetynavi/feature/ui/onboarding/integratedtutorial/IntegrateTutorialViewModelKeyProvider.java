package com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial;

/**
 * Supplies the view model's key, derived from its class name.
 */
public final class IntegrateTutorialViewModelKeyProvider {
  public static String viewModelKey() {
    // Its only input is the literal from IntegrateTutorialViewModelClassName.className().
    return dagger.internal.Preconditions.checkNotNullFromProvides(IntegrateTutorialViewModelClassName.className());
  }
}
