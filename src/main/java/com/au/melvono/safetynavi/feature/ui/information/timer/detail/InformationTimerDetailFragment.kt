/*
 * Shows the detail of one timer setting as a Compose screen. The setting starts from the
 * navigation argument and is handed to the view model through the injected factory. The edit
 * button opens the add/edit destination with the setting currently in the view model. When an
 * updated setting comes back through this entry's saved state, it replaces the view model's
 * setting. The screen is reported to analytics once per view lifecycle and to Repro on every
 * resume.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.detail

import analytics.AnalyticsReporter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.FragmentResult
import app.fragment.result.NavigationSource
import res.Ids
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.uicommon.ext.setup

class InformationTimerDetailFragment : Hilt_InformationTimerDetailFragment(),
    NavigationSource<InformationTimerAddEditDirections.Companion> {

    @Inject
    lateinit var factory: InformationTimerDetailViewModel.Factory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Supplies the add/edit directions companion, which is where the `create` call in the edit
     * click handler is resolved.
     */
    override fun resolveValue(): InformationTimerAddEditDirections.Companion = InformationTimerAddEditDirections

    private val args: InformationTimerDetailFragmentArgs by navArgs()

    /**
     * Built lazily on first access, so the factory receives `args.setting` only then; that
     * argument becomes the view model's initial setting.
     */
    private val viewModel: InformationTimerDetailViewModel by viewModels {
        InformationTimerDetailViewModel.provideFactory(factory, args.setting)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    InformationTimerDetailScreen(
                        uiModel = viewModel.getState(),
                        onClickEditButton = {
                            navigate {
                                // Reads the state at click time, so a setting already replaced by
                                // a returned result is the one sent to edit.
                                create(
                                    InformationTimerSettingType.Edit(
                                        viewModel.getState().setting,
                                        Ids.editSourceId
                                    )
                                )
                            }
                        },
                        onClickNavigationIcon = {
                            this@setup.findNavController().navigateUp()
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the edit screen, so the same screen is
        // tracked again; the event name is the resource prefix followed by the screen name.
        Repro.track(StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext()) + AnalyticsScreen.TIMER_NOTIFICATION_SETTING_DETAIL.screenName())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker = eventTracker,
            screenEvent = AnalyticsEvent.ScreenEvent(AnalyticsScreen.TIMER_NOTIFICATION_SETTING_DETAIL)
        )

        // Receives an updated setting passed back through the current back stack entry
        val key = FragmentResult.resultKey(BffTimerSetting::class)
        // Uses the entry current when the view is created, which is this fragment's own entry; if
        // there is none, results are never observed.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Parcelable?>(key).observe(viewLifecycleOwner) { data ->
                if (data == null) {
                    return@observe
                }
                // Clearing the key first means a later redelivery of the LiveData sees null and
                // returns early, so one result is applied only once.
                savedStateHandle.set<Parcelable>(key, null)
                // The cast relies on this key only ever holding a BffTimerSetting, since the key
                // is derived from that class.
                viewModel.setSetting(data as BffTimerSetting)
            }
        }
    }
}
