package testsupport

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.au.melvono.safetynavi.R
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import android.os.Looper
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * An activity with its component from the app's DaggerAppComponent (as the Hilt activities of the
 * build get theirs), hosting one onboarding screen under a NavController of the start graph whose
 * destinations are only recorded.
 */
class OnboardingHost : FragmentActivity(), GeneratedComponentManagerHolder {
    private val components by lazy { ActivityComponentManager(this) }
    override fun componentManager() = components
    override fun generatedComponent(): Any = components.generatedComponent()

    lateinit var nav: NavHostController

    /** Runs the main looper until the screen has navigated to [destination] (the app's data store works on its own threads). */
    fun awaitDestination(destination: Int) {
        val end = System.currentTimeMillis() + 5_000
        while (nav.currentDestination?.id != destination && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(destination, nav.currentDestination?.id)
    }

    @Navigator.Name("fragment")
    private class Screens : Navigator<FragmentNavigator.Destination>() {
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    companion object {
        /** Shows [screen] as the destination [destination] of [graph] (the start graph unless named). */
        fun show(screen: Fragment, destination: Int, graph: Int = R.xml.start_navigation): OnboardingHost {
            val host = Robolectric.buildActivity(OnboardingHost::class.java).setup().get()
            host.nav = NavHostController(host).apply {
                setLifecycleOwner(host)
                setViewModelStore(host.viewModelStore)
                navigatorProvider.addNavigator(Screens())
                setGraph(graph)
                if (destination != this.graph.startDestinationId) {
                    // A screen of a tab is reached through the tab's nested graph.
                    this.graph.filterIsInstance<NavGraph>().firstOrNull { tab -> tab.any { it.id == destination } }?.let { navigate(it.id) }
                    if (currentDestination?.id != destination) navigate(destination, screen.arguments)
                }
            }
            Navigation.setViewNavController(host.findViewById<android.view.View>(android.R.id.content)!!, host.nav)
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
            return host
        }
    }
}
