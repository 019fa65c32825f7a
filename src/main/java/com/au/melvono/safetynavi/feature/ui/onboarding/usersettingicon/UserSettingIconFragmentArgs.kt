/*
 * Rebuilds the icon screen's single required navigation argument, userName, from either a
 * fragment's argument Bundle or a ViewModel's SavedStateHandle. Both factories apply the same
 * rule: the key must be present and its value non-null, or they throw IllegalArgumentException
 * instead of using a default.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class UserSettingIconFragmentArgs(
  public val userName: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): UserSettingIconFragmentArgs {
      // The Bundle uses this class loader when it unparcels its contents, so it is set before the
      // first read.
      bundle.classLoader = UserSettingIconFragmentArgs::class.java.classLoader
      val __userName : String?
      if (bundle.containsKey("userName")) {
        __userName = bundle.getString("userName")
        if (__userName == null) {
          throw IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
      }
      return UserSettingIconFragmentArgs(__userName)
    }

    /**
     * UserSettingIconViewModel calls this when it is constructed, so a missing or null userName
     * makes creating that ViewModel fail.
     */
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        UserSettingIconFragmentArgs {
      val __userName : String?
      if (savedStateHandle.contains("userName")) {
        __userName = savedStateHandle["userName"]
        if (__userName == null) {
          throw IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
      }
      return UserSettingIconFragmentArgs(__userName)
    }
  }
}
