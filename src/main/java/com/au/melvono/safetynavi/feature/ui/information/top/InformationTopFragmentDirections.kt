/*
 * Builds an argument-free NavDirections for each target of the information top screen from a
 * NavigationIds action id. The fragment reaches these through the companion that its resolveValue
 * returns.
 */
package com.au.melvono.safetynavi.feature.ui.information.top

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

/**
 * お知らせトップ画面からの遷移先
 */
class InformationTopFragmentDirections {
    companion object {
        fun actionToArea(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionToArea)

        fun actionToBattery(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionToBattery)

        fun actionToTimer(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionToTimer)

        fun actionToSpot(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionToSpot)
    }
}
