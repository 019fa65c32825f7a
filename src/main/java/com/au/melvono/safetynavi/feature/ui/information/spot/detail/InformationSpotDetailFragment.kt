/*
 * Hosts the spot detail screen, which renders a Compose UI from the view model's spot setting
 * state and turns back and edit clicks into navigation. The view model is built lazily from an
 * injected factory and the setting passed as a navigation argument, and it gets its map padding
 * once in onCreate. Start and stop reset the search area and start a search, and resume and view
 * creation report analytics. An edited BffSpotSetting posted to the previous back stack entry's
 * saved state is consumed once and passed to the view model.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.detail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsReporter
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.fragment.result.FragmentResult
import app.fragment.result.NavigationSource
import app.res.DefaultValues
import app.res.R
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.parameter.information.spot.InformationSpotSettingType
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject

@AndroidEntryPoint
class InformationSpotDetailFragment : InformationSpotDetailFragmentBase(),
    NavigationSource<InformationSpotDetailDirections.Companion> {

    @Inject
    lateinit var viewModelFactory: InformationSpotDetailViewModel.InformationSpotDetailViewModelFactory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Gives NavigationSource the generated directions object whose create function the navigate
     * block below calls.
     */
    override fun resolveValue(): InformationSpotDetailDirections.Companion = InformationSpotDetailDirections.Companion

    /**
     * Both delegates are lazy. The first access happens in onCreate, and it reads args and builds
     * the view model through provideFactory, so the injected factory must already be set by then.
     */
    private val viewModel: InformationSpotDetailViewModel by viewModels {
        InformationSpotDetailViewModel.provideFactory(viewModelFactory, args.informationSpotSetting)
    }
    private val args: InformationSpotDetailFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getDimension returns pixels as a float, and the same value is applied to all four sides
        // of the map padding.
        val padding = this@InformationSpotDetailFragment.resources.getDimension(R.dimen.contents_padding)
        viewModel.setMapPadding(MapPadding.of(padding, padding, padding, padding))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                InformationSpotDetailScreen(
                    uiModel = viewModel.spotSettingState,
                    onClickBackButton = { findNavController().navigateUp() },
                    onClickEditButton = {
                        navigate {
                            // Passes the setting currently held in state, not the original
                            // argument, and tags it with DefaultValues.EditSpotViewMode as the
                            // result id.
                            create(
                                informationSpotSettingType = InformationSpotSettingType.Edit(
                                    informationSpotSetting = viewModel.spotSettingState.spotSetting,
                                    resultReceiveId = DefaultValues.EditSpotViewMode
                                )
                            )
                        }
                    },
                    onChangeContentsHeight = viewModel::onChangeContentsHeight
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The event name is the localized known-spot string directly followed by the screen's
        // analytics value, and it is sent on every resume.
        Repro.track("${StringSource.fromResource(R.string.known_information_spot).getString(requireContext())}${AnalyticsScreen.SPOT_NOTIFICATION_SETTING_DETAIL.value}")
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes visible and pairs with startSearch in onStop.
        viewModel.resetSearchArea()
    }

    override fun onStop() {
        super.onStop()
        viewModel.startSearch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker,
            AnalyticsEvent.ScreenEvent(AnalyticsScreen.SPOT_NOTIFICATION_SETTING_DETAIL)
        )

        val spotSettingKey = FragmentResult.resultKey(BffSpotSetting::class)
        // This is null when there is no entry below this one, and in that case no observer is
        // registered.
        val backStackEntry = findNavController().previousBackStackEntry?.savedStateHandle
        backStackEntry?.getLiveData<Parcelable>(spotSettingKey)
            ?.observe(viewLifecycleOwner) { parcelable ->
                if (parcelable == null) return@observe
                // Clear the delivered result so it is handled only once
                backStackEntry?.set<Parcelable>(spotSettingKey, null)
                // Throws ClassCastException if a different Parcelable type was stored under this
                // key.
                val spotSetting = parcelable as BffSpotSetting
                viewModel.updateSetting(spotSetting)
            }
    }
}
