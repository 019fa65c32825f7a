/*
 * Returns the constant fully qualified name string of ActivityAuthViewModel.
 */
package com.au.melvono.safetynavi.familyshare;

public final class ActivityAuthViewModelName {
  public static String getName() { return "com.au.melvono.safetynavi.familyshare.ActivityAuthViewModel"; }
}
