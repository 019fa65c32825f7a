/*
 * Returns the constant fully qualified name string of MainActivityViewModel.
 */
package com.au.melvono.safetynavi.familyshare;

public final class MainActivityViewModelName {
  public static String getName() { return "com.au.melvono.safetynavi.familyshare.MainActivityViewModel"; }
}
