/*
 * Builds the navigation targets reachable from this fragment: a plain back action, and a move to
 * the auto-complete screen that carries its input argument. The companion factories return
 * NavDirections, whose actionId and arguments the navigation component reads when navigating.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaAutoCompleteInputArg
import java.io.Serializable
import navigation.NavigationIds

public class PeltaRiaFreeWordFragmentDirections {
  /**
   * Private, so instances come only from toPeltaRiaAutoComplete; as a data class, two directions
   * with equal inputArg compare equal.
   */
  private data class ToPeltaRiaAutoComplete(
    public val inputArg: PeltaRiaAutoCompleteInputArg,
  ) : NavDirections {
    public override val actionId: Int = NavigationIds.actionToPeltaRiaAutoComplete

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PeltaRiaAutoCompleteInputArg::class.java)) {
          result.putParcelable("inputArg", this.inputArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PeltaRiaAutoCompleteInputArg::class.java))
            {
          result.putSerializable("inputArg", this.inputArg as Serializable)
        } else {
          throw UnsupportedOperationException(PeltaRiaAutoCompleteInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Carries only the action id and an empty argument set.
     */
    public fun actionBack(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionBack)

    public fun toPeltaRiaAutoComplete(inputArg: PeltaRiaAutoCompleteInputArg): NavDirections =
        ToPeltaRiaAutoComplete(inputArg)
  }
}
