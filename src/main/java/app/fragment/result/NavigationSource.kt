/*
 * Builds NavDirections from the value that resolveValue supplies and navigates the fragment with
 * it. An IllegalArgumentException from navigation is logged instead of being thrown.
 */
package app.fragment.result

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import timber.log.Timber

interface NavigationSource<T> {
    fun resolveValue(): T

    private fun navigate(
        fragment: Fragment,
        directions: NavDirections,
        navOptions: NavOptions? = null,
    ) {
        try {
            val navController = fragment.findNavController()
            navController.navigate(directions, navOptions)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    /** 遷移安全 */
    fun Fragment.navigate(
        action: T.() -> NavDirections,
    ) {
        navigate(
            fragment = this,
            directions = action(resolveValue()),
        )
    }
}
