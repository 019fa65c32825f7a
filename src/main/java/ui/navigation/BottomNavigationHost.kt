package ui.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.au.melvono.safetynavi.uicommon.navigation.BottomNavigationSharedViewModel

/**
 * Define si la navegación debe estar activa (isActive) y proporciona utilidades
 * para activarla o desactivarla, mostrando u ocultando la pestaña inferior.
 */
interface BottomNavigationHost {
    var isActive: Boolean

    object BottomNavigationHelper {
        fun activate(host: BottomNavigationHost, hostFragment: Fragment) {
            host.isActive = true
            // Scoped to the host activity, so every fragment shares one tab state; hostFragment
            // must be attached to an activity.
            val viewModel: BottomNavigationSharedViewModel by hostFragment.activityViewModels()
            viewModel.setTabVisible(true)
        }

        /**
         * Mirror of activate: clears isActive and hides the tab.
         */
        fun deactivate(host: BottomNavigationHost, hostFragment: Fragment) {
            host.isActive = false
            val viewModel: BottomNavigationSharedViewModel by hostFragment.activityViewModels()
            viewModel.setTabVisible(false)
        }
    }
}
