/*
 * Hosts a Compose screen for adding or editing a timer setting. The mode comes from the navigation
 * args and decides three things: the view model's setup, which analytics are sent, and how a
 * finished save leaves the screen. Screen callbacks go straight to view model methods. The view
 * model sends back one-off events on eventFlow, which this fragment turns into navigation,
 * tracking or a fragment result. System back and the app bar back button both open the discard
 * dialog instead of leaving at once.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.fragment.result.FragmentResult
import app.fragment.result.NavigationSource
import app.ui.compose.AppTheme
import analytics.AnalyticsReporter
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsLabel
import app.analytics2.AnalyticsScreen
import navigation.HomeNavigator
import app.res.StringIds
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.feature.ui.ext.sendEventOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator

class InformationTimerAddEditFragment : InformationTimerAddEditBaseFragment(),
    FragmentResult<BffTimerSetting>,
    ScreenNavigator,
    NavigationSource<InformationTimerAddEditDestination.Companion> {

    /**
     * Reports the destination's companion object as this fragment's navigation source value.
     */
    override fun resolveValue(): InformationTimerAddEditDestination.Companion = InformationTimerAddEditDestination

    private val args: InformationTimerAddEditFragmentArgs by navArgs()

    /**
     * The factory gets args.settingType, so the view model is built for add or edit mode. This
     * lambda runs lazily, so viewModelFactory must already be injected when viewModel is first
     * read.
     */
    private val viewModel: InformationTimerAddEditViewModel by viewModels {
        InformationTimerAddEditViewModel.provideFactory(viewModelFactory, args.settingType)
    }

    @Inject
    lateinit var viewModelFactory: InformationTimerAddEditViewModel.Factory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is passed as lifecycle owner, so this callback is active only while the
        // fragment is at least started. While active, it intercepts system back.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.showDiscardDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // uiModel is read from the view model's state, and edits flow back through
                    // updateState. This keeps the view model as the single holder of the form.
                    InformationTimerAddEditScreen(
                        settingType = args.settingType,
                        onClickAppBarBackButton = viewModel::showDiscardDialog,
                        onClickSaveButton = viewModel::onClickSaveButton,
                        onClickDeleteButton = viewModel::onClickDeleteButton,
                        uiModel = viewModel.state,
                        onFinishEvent = viewModel::dismissLoading,
                        onChangeUiModel = viewModel::updateState,
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // This sits in onResume, so Repro gets the add screen again each time it becomes visible,
        // not just once per view.
        if (args.settingType == InformationTimerSettingType.Add) {
            // The message is the prefix resource string followed directly by the screen constant's
            // value.
            val message = StringSource.fromResource(StringIds.screenTrackingPrefix).getString(requireContext()) +
                    AnalyticsScreen.TIMER_NOTIFICATION_SETTING_ADD.value
            Repro.track(message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only add mode reports a screen event here. Edit mode sends none.
        if (args.settingType == InformationTimerSettingType.Add) {
            sendScreenOnViewLifecycle(
                eventTracker,
                AnalyticsEvent.ScreenEvent(AnalyticsScreen.TIMER_NOTIFICATION_SETTING_ADD),
            )
        }
        // Runs on every view creation, including when the view is rebuilt after coming back from
        // the back stack.
        viewModel.refreshRepetitionDate()
        // Collection is tied to viewLifecycleOwner, so events arriving while no view exists are
        // not handled here.
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                InformationTimerAddEditViewModel.ViewEvent.PopBackStack -> {
                    findNavController().popBackStack()
                }

                InformationTimerAddEditViewModel.ViewEvent.TimerNotificationSettingSaved -> {
                    // The same label goes to both the analytics reporter and Repro.
                    val savedEvent = AnalyticsLabel.TIMER_NOTIFICATION_SETTING_SAVED
                    sendEventOnViewLifecycle(eventTracker, AnalyticsEvent.OtherEvent(savedEvent))
                    Repro.track(savedEvent.value)
                }

                is InformationTimerAddEditViewModel.ViewEvent.SetNavResult -> {
                    // Add mode leaves through the home navigator. Edit mode hands the saved
                    // setting back to the receiver named by resultReceiveId.
                    when (val type = args.settingType) {
                        is InformationTimerSettingType.Add -> {
                            HomeNavigator.navigate()
                        }

                        is InformationTimerSettingType.Edit -> {
                            sendResult(type.resultReceiveId, event.result)
                        }
                    }
                }

                InformationTimerAddEditViewModel.ViewEvent.PopUpToTimerSettingTop -> {
                    // Uses ScreenNavigator's navigate with the destination built by
                    // createDestination.
                    navigate { createDestination() }
                }
            }
        }
    }
}
