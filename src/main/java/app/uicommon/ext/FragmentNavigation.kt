package app.uicommon.ext

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigates with [directions] using the navigation controller of this [Fragment]'s child
 * fragment with the given [fragmentId]. If no such child fragment exists, this method does nothing.
 *
 * @see NavController.navigate
 */
fun Fragment.navigateChildFragment(fragmentId: Int, directions: NavDirections) {
    // The lookup uses childFragmentManager, so the nav host must be a child of this fragment, not
    // a sibling.
    childFragmentManager.findFragmentById(fragmentId)
        ?.let { NavHostFragment.findNavController(it) }
        ?.navigate(directions)
}
