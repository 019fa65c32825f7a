/*
 * Hosts the add/edit screen for a spot notification setting as a Compose view and wires it to a
 * view model built from the navigation argument's setting type. Screen callbacks go straight to
 * the view model, except the map button, which this fragment handles by navigating to the map with
 * the current search area. In the other direction, onViewCreated observes the view model's one-off
 * events and turns them into back-stack pops, result delivery and analytics. A search area picked
 * on the map comes back through the current back-stack entry's saved state and is handed to the
 * view model.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit

import analytics.AnalyticsReporter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.feature.ui.ext.sendEventOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaMapInputArg
import com.au.melvono.safetynavi.uicommon.parameter.information.spot.InformationSpotSettingType
import dagger.hilt.android.AndroidEntryPoint
import app.uicommon.ext.setup
import app.fragment.result.FragmentResult
import app.fragment.result.NavigationSource
import app.fragment.result.NavigationHelper
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator
import app.res.DefaultValues
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsLabel
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen

/**
 * スポット設定追加・編集画面
 */
@AndroidEntryPoint
class InformationSpotAddEditFragment :
    InformationSpotAddEditFragmentBase(),
    FragmentResult<BffSpotSetting>,
    NavigationSource<InformationSpotAddEditFragmentDirections.Companion>,
    ScreenNavigator {

    @Inject
    lateinit var viewModelFactory: InformationSpotAddEditViewModel.InformationSpotAddEditViewModelFactory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun resolveValue(): InformationSpotAddEditFragmentDirections.Companion =
        InformationSpotAddEditFragmentDirections

    /**
     * Both this delegate and args are lazy, so declaring args below is fine; the factory first
     * runs on first access, after the fragment has its arguments.
     */
    private val viewModel: InformationSpotAddEditViewModel by viewModels {
        InformationSpotAddEditViewModel.create(viewModelFactory, args.informationSpotSettingType)
    }

    private val args: InformationSpotAddEditFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so system back is routed to the same
        // handler as the on-screen back button; the view model then decides whether to pop or not,
        // instead of the default back popping straight away.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onClickBackButton()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    InformationSpotAddEditScreen(
                        args.informationSpotSettingType,
                        viewModel.uiState,
                        viewModel::onClickBackButton,
                        {
                            // The area is read from uiState when the button is clicked, so the map
                            // opens on the latest selection, not the one at composition time.
                            navigate {
                                toPeltaRiaMap(
                                    PeltaRiaMapInputArg(
                                        viewModel.uiState.searchArea,
                                        DefaultValues.DEFAULT_MAP_FILE_NAME
                                    )
                                )
                            }
                        },
                        viewModel::onClickSaveButton,
                        viewModel::onClickDeleteButton,
                        viewModel::onChangeUiModel,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val type = args.informationSpotSettingType
        // Only Add is tracked here. The tracked name is the localized title string joined with the
        // screen value, so it differs by device language.
        if (type == InformationSpotSettingType.Add()) {
            // スポット設定追加画面に入った際のReproの計測
            Repro.track(StringSource.fromResource(StringIds.SPOT_NOTIFICATION_SETTING_FIRST_NOTIFICATION_ADD_SCREEN_TITLE).getString(requireContext()) + AnalyticsScreen.SPOT_NOTIFICATION_SETTING_ADD.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val type = args.informationSpotSettingType
        if (type == InformationSpotSettingType.Add()) {
            // Sent only in add mode; edit mode sends no screen event from here.
            sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.SPOT_NOTIFICATION_SETTING_ADD))
        }
        // Derived from BffSearchArea's class, so whoever sends the area back must build its key
        // the same way.
        val key = FragmentResult.resultKey(BffSearchArea::class)

        // 位置設定の受け取り: the picker hands its area back on this screen's entry (DEFAULT_MAP_FILE_NAME)
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            getLiveData<Parcelable>(key)?.observe(viewLifecycleOwner) { value ->
                if (value == null) return@observe
                // Clearing the entry consumes the value so it is applied once, not again on
                // re-observation; the resulting null emission returns early above.
                set<Parcelable>(key, null)
                // A Parcelable of any other type under this key would throw ClassCastException
                // here.
                value as BffSearchArea
                viewModel.setSearchArea(value)
            }
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when {
                // PopBackStack and SetNavResult are matched by type, the other events by equality.
                event is InformationSpotAddEditViewModel.UiEvent.PopBackStack -> {
                    findNavController().popBackStack()
                }
                event == InformationSpotAddEditViewModel.UiEvent.PopUpToSpotSettingTop -> {
                    navigate { toDefault() }
                }
                event is InformationSpotAddEditViewModel.UiEvent.SetNavResult -> {
                    // Add only signals the previous entry through the helper without passing the
                    // saved setting; Edit sends event.result to the receiver id given in the
                    // arguments.
                    when (val type = args.informationSpotSettingType) {
                        is InformationSpotSettingType.Add -> {
                            NavigationHelper.setNavigationResultOnPreviousBackStack(this)
                        }
                        is InformationSpotSettingType.Edit -> {
                            sendResult(type.resultReceiveId, event.result)
                        }
                    }
                }
                // A save is reported twice, once as an analytics event tied to the view lifecycle
                // and once through the direct tracking call.
                event == InformationSpotAddEditViewModel.UiEvent.SpotNotificationSettingSaved -> {
                    // スポット設定保存時のイベント送信
                    sendEventOnViewLifecycle(eventTracker, AnalyticsEvent.OtherEvent(AnalyticsLabel.SPOT_NOTIFICATION_SETTING_SAVED))
                    // スポット設定保存時のReproの計測
                    Repro.track(AnalyticsLabel.SPOT_NOTIFICATION_SETTING_SAVED.value)
                }
            }
        }
    }
}
