/*
 * Returns the constant fully qualified name string of StartActivityViewModel.
 */
package com.au.melvono.safetynavi.familyshare;

public final class StartActivityViewModelName {
  public static String getName() { return "com.au.melvono.safetynavi.familyshare.StartActivityViewModel"; }
}
