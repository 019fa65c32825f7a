/*
 * Hosts the Compose top screen for area notification settings. The screen gets its state and the
 * notification switch handler from the view model. The back button navigates up, and the detail
 * and add buttons navigate through the directions companion that this fragment exposes as a
 * NavigationSource. Each resume sends a Repro event. onViewCreated registers a screen event on the
 * view lifecycle and then notifies the view model.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.parameter.information.area.InformationAreaSettingType
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject

@AndroidEntryPoint
class InformationAreaTopFragment : InformationAreaTopHiltBase(),
    NavigationSource<InformationAreaDirections.Companion> {
    @Inject
    lateinit var eventTracker: AnalyticsReporter

    private val navigationCompanion = InformationAreaDirections.Companion
    /**
     * Hands the directions companion to NavigationSource, which supplies the destinations used in
     * the navigate blocks below.
     */
    override fun resolveValue() = navigationCompanion

    /**
     * Scoped to this fragment, so the same instance serves every view this fragment creates.
     */
    val viewModel by viewModels<InformationAreaTopViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    InformationAreaTopScreen(
                        onAppBarBackButtonClick = F@{
                            findNavController().navigateUp()
                        },
                        onChangeNotificationSwitch = viewModel::onChangeNotificationSwitch,
                        onInformationSettingDetailButtonClick = F@{
                            navigate {
                                // it is the value the screen passes when a setting's detail button
                                // is pressed.
                                toDetailDestination(it)
                            }
                        },
                        onInformationSettingAddButtonClick = {
                            navigate {
                                // The add button always opens the add/edit screen in Add mode.
                                val type = InformationAreaSettingType.Add
                                toAddEditDestination(type)
                            }
                        },
                        uiModel = viewModel.state
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The event name joins the category string and the screen value with no separator, and it
        // is sent on every resume.
        val categoryName = StringSource.fromResource(StringIds.trackingCategoryName).getString(requireContext())
        val serviceName = AnalyticsScreen.AREA_NOTIFICATION_SETTING_TOP.value
        Repro.track("$categoryName$serviceName")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker,
            AnalyticsEvent.ScreenEvent(AnalyticsScreen.AREA_NOTIFICATION_SETTING_TOP)
        )
        // Runs after the screen event has been registered.
        viewModel.onViewCreated()
    }
}
