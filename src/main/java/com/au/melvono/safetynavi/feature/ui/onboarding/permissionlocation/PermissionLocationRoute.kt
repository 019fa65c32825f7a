/*
 * Gives the Navigation component a NavDirections for the nextAction action, built through a
 * companion factory.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

/**
 * NavigationComponent 를 사용하는 목적으로 생성
 */
internal class PermissionLocationRoute {
    companion object {
        /**
         * PermissionLocationRoute 행동 정보를 반환합니다.
         */
        fun createIcon(): NavDirections {
            // Passes no arguments to the destination.
            return ActionOnlyNavDirections(NavigationIds.nextAction)
        }
    }
}
