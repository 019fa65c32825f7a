package app.fragment.result

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Results that carry no value: a screen marks on the back stack entry below it that it finished
 * with a result ([RESULT_KEY] set to true), for that screen to read when it shows again.
 */
object NavigationHelper {
    const val RESULT_KEY = "navigation_result"

    fun setNavigationResultOnPreviousBackStack(fragment: Fragment) {
        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set(RESULT_KEY, true)
    }
}
