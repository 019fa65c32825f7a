/*
 * Hosts the map top screen as a Compose view whose callbacks pass padding changes to
 * MapTopViewModel and navigate to the overview, default map or partner focus destinations.
 * MapTopViewModel and MapStateRestoreViewModel are shared across the view and start/stop
 * lifecycles. onViewCreated computes map padding from resources and hands it, with the view
 * lifecycle owner, to the view model. onStart restores the last map state and onStop returns it to
 * the initial state. Both partner paths, a row click and a view model event, go through one helper
 * that clears saved state before navigating.
 */
package com.au.melvono.safetynavi.feature.ui.maptop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.AnalyticsReporter
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel
import app.fragment.result.NavigationSource
import res.DimenIds
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject

@AndroidEntryPoint
class MapTopFragment :
    HiltMapTopFragmentBase(),
    NavigationSource<MapTopNavDirections.Companion> {

    private val companion = MapTopNavDirections.Companion

    /**
     * Supplies the companion as this fragment's NavigationSource value.
     */
    override fun resolveValue() = companion

    /**
     * Both view models are scoped to this fragment, so they outlive view recreation but not the
     * fragment.
     */
    private val topViewModel by viewModels<MapTopViewModel>()
    private val mapStateRestoreViewModel by viewModels<MapStateRestoreViewModel>()

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this fragment's lifecycle, so back finishes the host activity only while this
        // fragment is active, instead of popping a back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            activity?.finish()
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
                    // Lifecycle-aware collection stops updates while the view is below STARTED;
                    // each new value recomposes the screen.
                    val isMapReady by topViewModel.isMapReady.collectAsStateWithLifecycle()
                    MapTopScreen(
                        viewModel = topViewModel,
                        hasRegisteredPartner = isMapReady,
                        halfExpandedRatio = dimensionResource(id = DimenIds.peekHeight),
                        onClickPartnerRegistrationButton = {
                            navigate { toMapOverview() }
                        },
                        onChangeBottomSheetOffsetY = topViewModel::setPaddingBottom,
                        onClickPartnerRow = { location ->
                            navigateToPartnerLocation(location)
                        },
                        onClickManualNotificationButton = {
                            navigate { toMapDefault() }
                        },
                        onChangePrivacyModeStateBarHeight = topViewModel::setPaddingTop,
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with onViewCreated, which gave the view model the view lifecycle owner.
        topViewModel.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The tracked name is the prefix string followed by the screen name, and it is sent on
        // every resume, not once per view.
        Repro.track(StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext()) + AnalyticsScreen.MAP_TOP.screenName())
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start: the saved map state is restored first, then any partner selection
        // is cleared.
        mapStateRestoreViewModel.restoreLastState()
        topViewModel.clearSelection()
    }

    override fun onStop() {
        super.onStop()

        // Mirrors onStart, returning the map to its initial state and stopping tracking on every
        // stop.
        mapStateRestoreViewModel.restoreInitialState()
        topViewModel.stopTracking()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the view lifecycle, so events are not handled while no view exists. Partner
        // focus events share the row-click path.
        observe(topViewModel.navigationEvents, viewLifecycleOwner) { navigationEvent ->
            when (navigationEvent) {
                is MapTopViewModel.NavigationEvent.NavigateToPartnerFocus -> {
                    navigateToPartnerLocation(navigationEvent.partnerLocation)
                }
            }
        }

        val paddingBase = resources.getDimension(DimenIds.mapPaddingBase)
        val topBarHeight = resources.getDimension(DimenIds.topBarHeight)
        val privacyMode = resources.getDimension(DimenIds.privacyModeBarHeight)
        // Pixel offset truncates to an integer, for example 56.7 to 56. The same integer is used
        // as bottom padding and as the peek height.
        val safetyInformationPanelPeekHeight = resources.getDimensionPixelOffset(DimenIds.peekHeight)

        // Top padding stacks the top bar, privacy bar and base padding. For example, 56 + 24 + 16
        // gives 96. Bottom padding uses the panel peek height.
        val mapPadding = MapPadding.of(
            leftPx = paddingBase,
            topPx = topBarHeight + privacyMode + paddingBase,
            rightPx = paddingBase,
            bottomPx = safetyInformationPanelPeekHeight.toFloat()
        )

        topViewModel.onViewCreated(
            lifecycleOwner = viewLifecycleOwner,
            mapPadding = mapPadding,
            peekHeight = safetyInformationPanelPeekHeight
        )

        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.MAP_TOP))
    }

    private fun navigateToPartnerLocation(location: BffPartnerLocation) {
        // Clears saved map state before leaving, for both the row click and the view model event.
        mapStateRestoreViewModel.clearSavedState()
        navigate {
            toPartnerFocus(location)
        }
    }
}
