/*
 * Shows map UI settings from the view model inside a nested navigation host. Default settings
 * either update the default parts fragment that is already shown or navigate to it with a new
 * argument. The no-settings value navigates to that destination with no argument. The last
 * settings applied are kept in `state` so that a configuration change can apply them again. Two
 * more flows set spacer margins. All collection starts in onViewCreated, because it needs the
 * binding and the view lifecycle.
 */
package com.au.melvono.safetynavi.mapui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings.DefaultMapUiSettings
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings.NoMapUiSettings
import app.mapui.databinding.SpacerBinding
import com.au.melvono.safetynavi.mapui.mapparts.MapPartsDefaultFragment
import com.au.melvono.safetynavi.mapui.parameter.map.MapPartsDefaultInputArg
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.uicommon.ext.navigateChildFragment
import viewbinding.viewBinding

class MapPartsFragment : MapPartsFragmentHiltBase(MapUiLayouts.mapParts) {
    /**
     * Holds the settings last passed to renderState, which onConfigurationChanged replays.
     */
    private var state: MapUiSettings =
        DefaultMapUiSettings()

    private val binding
            by viewBinding<SpacerBinding>()

    private val viewModel
            by viewModels<MapPartsViewModel>()

    companion object {
        // Passes the six visibility flags by position, so their order must match
        // MapPartsDefaultInputArg's constructor.
        private fun createInputArgFrom(
            settings: DefaultMapUiSettings
        ): MapPartsDefaultInputArg = MapPartsDefaultInputArg(
            settings.shouldShowCopyright,
            settings.shouldShowScaleInfo,
            settings.shouldShowCompass,
            settings.shouldShowZoomController,
            settings.shouldShowLevelGuide,
            settings.shouldShowCurrentButton
        )
    }

    private fun renderState(settings: MapUiSettings) {
        state = settings
        if (settings is DefaultMapUiSettings) {
            // Takes the first child of the nested NavHostFragment, which is the destination
            // currently shown, or null if nothing is shown yet.
            val fragment: Fragment? =
                binding.fragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments.firstOrNull()
            // When the default parts screen is already shown, it gets the new argument in place,
            // and no further navigation happens.
            if (fragment is MapPartsDefaultFragment) {
                fragment.setInputArg(
                    createInputArgFrom(settings)
                )
            } else {
                navigateChildFragment(
                    MapUiIds.mapPartsDefaultDir,
                    MapUiNavDirections.mapPartsDefaultActionWith(
                        createInputArgFrom(settings)
                    )
                )
            }
        } else if (settings == NoMapUiSettings) {
            navigateChildFragment(
                MapUiIds.mapPartsDefaultDir,
                MapUiNavDirections.mapPartsDefaultActionOnly()
            )
        }
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the fragment's own lifecycle, not the view's
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.selection.collect {
                    renderState(it)
                }
            }
        }

        viewModel.run {
            // Each countA value becomes the start spacer's bottom margin in pixels. Assigning
            // layoutParams again makes the view request a new layout.
            countA
                .onEach {
                    (binding.spacerStart.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        bottomMargin = it
                    }.let {
                        binding.spacerStart.layoutParams = it
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Each countB value becomes the end spacer's top margin in the same way.
            countB
                .onEach {
                    (binding.spacerEnd.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = it
                    }.let {
                        binding.spacerEnd.layoutParams = it
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        renderState(state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
    }
}
