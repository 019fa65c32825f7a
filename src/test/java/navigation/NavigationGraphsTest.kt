/*
 * Inflates the app's start and main navigation graphs from resources and checks that their actions
 * lead to the expected destinations. Graphs are inflated without any host. follow resolves one
 * action from a node to its destination id, and chaining follow calls walks a whole flow step by
 * step.
 */
package navigation

import android.app.Application
import android.view.MenuInflater
import android.widget.PopupMenu
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.NoOpNavigator
import androidx.navigation.NavGraphNavigator
import androidx.test.core.app.ApplicationProvider
import com.au.melvono.safetynavi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationGraphsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun inflate(id: Int): NavGraph {
        // Only the graph navigator and a no-op navigator registered as "fragment" are present, so
        // fragment destinations inflate without a fragment manager.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator("fragment", NoOpNavigator())
        }
        return NavInflater(context, provider).inflate(id)
    }

    private fun NavGraph.follow(from: Int, action: Int): Int {
        // A missing source node throws at the !!. A missing action fails the assertion, with a
        // message naming both resource entries.
        val destination = findNode(from)!!.getAction(action)?.destinationId
        assertNotNull("action ${context.resources.getResourceEntryName(action)} from ${context.resources.getResourceEntryName(from)}", destination)
        return destination!!
    }

    @Test
    fun onboardingActionsLeadFromTermsToTheIconScreen() {
        val graph = inflate(R.xml.start_navigation)
        var at = graph.startDestinationId
        // Eleven actions are taken from the start destination, each from where the previous one
        // landed. A break anywhere in the chain fails at that step's follow.
        listOf(
            NavigationIds.actionTermsNext, NavigationIds.oldAppCheck, NavigationIds.nextAction,
            NavigationIds.PERMISSION_NOTIFICATION, NavigationIds.actionPermissionAlarmNext, NavigationIds.HOME,
            NavigationIds.USER_INFO_CHECK, NavigationIds.smsSendDestinationId, NavigationIds.primaryActionId,
            NavigationIds.actionIdentificationDone, NavigationIds.actionToSettingUserIcon,
        ).forEach { at = graph.follow(at, it) }
        assertEquals(R.id.user_setting_icon_fragment, at)
        // The login screen's AU_ID action joins the same flow through the tutorial, whose HOME
        // action leads to the user-info check.
        assertEquals(R.id.integrate_tutorial_fragment, graph.follow(R.id.login_fragment, NavigationIds.AU_ID))
        assertEquals(R.id.user_info_check_fragment, graph.follow(R.id.integrate_tutorial_fragment, NavigationIds.HOME))
    }

    @Test
    fun everyTabIsAGraphOfTheMainNavigation() {
        val graph = inflate(R.xml.main_navigation)
        // A PopupMenu supplies a real Menu to inflate the bottom navigation into, so the tab ids
        // can be read in menu order.
        val menu = PopupMenu(context, null).menu
        MenuInflater(context).inflate(R.menu.bottom_navigation, menu)
        val tabs = (0 until menu.size()).map { menu.getItem(it).itemId }
        assertEquals(listOf(R.id.tab_map, R.id.tab_history, R.id.tab_my_page), tabs)
        // Each menu item id must also be the id of a nested graph of the main graph.
        tabs.forEach { assertNotNull(graph.findNode(it) as? NavGraph) }
        assertEquals(R.id.tab_map, graph.startDestinationId)
        val history = graph.findNode(R.id.tab_history) as NavGraph
        assertEquals(R.id.history_top, history.startDestinationId)
        assertEquals(R.id.history_spot_fragment, history.follow(R.id.history_top, NavigationIds.toHistorySpot))
    }

    @Test
    fun theHistoryDetailDeepLinkOpensADetailFromTheMapTab() {
        val graph = inflate(R.xml.main_navigation)
        val map = graph.findNode(R.id.tab_map) as NavGraph
        // The history-manual screen is reached by an action of the map tab's top screen, within
        // the map tab's graph.
        assertEquals(R.id.history_manual_fragment, map.follow(R.id.map_top_fragment, NavigationIds.toHistoryManual))
    }
}
