/*
 * Builds the navigation actions the confirmation screen can take: going back, or moving on to the
 * completion screen with a platform and a destination id to return to. Callers only get plain
 * NavDirections from the companion factories. The completion action packs its values into a new
 * Bundle each time arguments is read.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import java.io.Serializable
import navigation.NavigationIds

class RegisterPartnerConfirmationFragmentDirections private constructor() {
  private data class ToRegisterPartnerCompletion(
    val platform: BffPlatform,
    val returnDestinationId: Int
  ) : NavDirections {
    override val actionId: Int = NavigationIds.toRegisterPartnerCompletion

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a platform type that is both Parcelable and Serializable
        // is stored as Parcelable. A type that is neither throws when arguments is read, not when
        // the action is created.
        if (Parcelable::class.java.isAssignableFrom(BffPlatform::class.java)) {
          result.putParcelable("platform", this.platform as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BffPlatform::class.java)) {
          result.putSerializable("platform", this.platform as Serializable)
        } else {
          throw UnsupportedOperationException(BffPlatform::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("returnDestinationId", this.returnDestinationId)
        return result
      }
  }

  companion object {
    /**
     * Carries only an action id and no arguments.
     */
    fun navigateUp(): NavDirections = ActionOnlyNavDirections(NavigationIds.navigateUp)

    fun toRegisterPartnerCompletion(platform: BffPlatform, returnDestinationId: Int): NavDirections
        = ToRegisterPartnerCompletion(platform, returnDestinationId)
  }
}
