/*
 * Hosts the Compose screen for adding or editing an area notification setting and turns the view
 * model's events into navigation, tracking and a returned result. The setting type from the
 * navigation arguments selects add or edit and goes to both the view-model factory and the screen.
 * The spot button opens the map picker, whose chosen area returns through this destination's saved
 * state. System back and the app bar's back button both defer to the view model, whose pop events
 * close the screen.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit

import analytics.AnalyticsReporter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsLabel
import app.fragment.result.FragmentResult
import app.fragment.result.NavigationSource
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.feature.ui.ext.sendEventOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaMapInputArg
import com.au.melvono.safetynavi.uicommon.parameter.information.area.InformationAreaSettingType
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator

/**
 * エリア設定追加・編集画面: the area picker returns its area on this screen's back stack entry;
 * an edit hands the saved setting back to the screen named by its resultReceiveId.
 */
class InformationAreaAddEditFragment : InformationAreaAddEditHiltBase(),
    FragmentResult<BffAreaSetting>,
    NavigationSource<PeltaRiaMapDirections.Companion>,
    ScreenNavigator {

    /**
     * Filled by injection and read by the viewModels factory below, so viewModel must not be
     * touched before injection.
     */
    @Inject
    lateinit var viewModelFactory: InformationAreaAddEditViewModel.AssistedFactory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun resolveValue(): PeltaRiaMapDirections.Companion = PeltaRiaMapDirections

    /**
     * Only the Edit setting type carries the resultReceiveId used for SetNavResult.
     */
    private val args: InformationAreaAddEditFragmentArgs by navArgs()

    private val viewModel: InformationAreaAddEditViewModel by viewModels {
        InformationAreaAddEditViewModel.provideFactory(viewModelFactory, args.settingType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back asks the view model first (the leave dialog).
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Tied to this fragment's lifecycle and always enabled, so system back does not pop by
            // itself.
            viewModel.onClickBackButton()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // The form state lives in the view model: edits go to updateUiModel and are
                    // read back from viewModel.uiModel.
                    InformationAreaAddEditScreen(
                        informationAreaSettingType = args.settingType,
                        onClickAppBarBackButton = viewModel::onClickBackButton,
                        onClickSpotSettingButton = {
                            navigate {
                                // Hands over the current area and this destination's id; the
                                // choice comes back through the saved-state observer in
                                // onViewCreated.
                                toPeltaRiaMapWithInput(PeltaRiaMapInputArg(viewModel.uiModel.searchArea, R.id.information_area_add_edit_fragment))
                            }
                        },
                        onClickSaveButton = viewModel::onClickSaveButton,
                        onClickDeleteButton = viewModel::onClickDeleteButton,
                        onChangeUiModel = viewModel::updateUiModel,
                        onFinishEvent = viewModel::dismissDialog,
                        uiModel = viewModel.uiModel,
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On each return (from the picker too) a repeating schedule starts from today again.
        viewModel.resetRepetitionDate()
        // The picker must store its result under this same class-derived key.
        val key = FragmentResult.resultKey(BffSearchArea::class)
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            // Bound to the view lifecycle, so each new view registers again and gets the current
            // value; the null written below also reaches this observer and is ignored.
            getLiveData<Parcelable>(key).observe(viewLifecycleOwner) { value ->
                if (value == null) return@observe
                // Consumed once: cleared so a recreated view does not apply it again.
                set<Parcelable>(key, null)
                viewModel.onSearchAreaResult(value as BffSearchArea)
            }
        }
        // SetNavResult sends only in edit mode; for the add type the safe cast yields null and the
        // result is dropped.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                InformationAreaAddEditViewModel.UiEvent.PopBackStack -> findNavController().popBackStack()
                // Pops everything above the area setting top, keeping that destination.
                InformationAreaAddEditViewModel.UiEvent.PopUpToAreaSettingTop ->
                    findNavController().popBackStack(R.id.information_area_top_fragment, false)
                InformationAreaAddEditViewModel.UiEvent.AreaNotificationSettingSaved -> {
                    sendEventOnViewLifecycle(eventTracker, AnalyticsEvent.OtherEvent(AnalyticsLabel.AREA_NOTIFICATION_SETTING_SAVED))
                    Repro.track(AnalyticsLabel.AREA_NOTIFICATION_SETTING_SAVED.value)
                }
                is InformationAreaAddEditViewModel.UiEvent.SetNavResult ->
                    (args.settingType as? InformationAreaSettingType.Edit)?.let { sendResult(it.resultReceiveId, event.result) }
            }
        }
    }
}
