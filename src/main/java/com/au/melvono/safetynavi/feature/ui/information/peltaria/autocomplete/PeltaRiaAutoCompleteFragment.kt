/*
 * Hosts a Compose autocomplete screen and turns the view model's one-off events into navigation.
 * The view model is built from an injected assisted factory plus the input argument taken from the
 * navigation arguments. Screen callbacks go straight to view model methods. Events the view model
 * emits come back through an observer in onViewCreated, which navigates up, opens the free-word
 * search, or sends a result.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.au.melvono.safetynavi.feature.ui.information.peltaria.PeltaRiaResult
import com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete.PeltaRiaAutoCompleteViewModel.ViewModelEvent.NavigateBack
import com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete.PeltaRiaAutoCompleteViewModel.ViewModelEvent.NavigateToFreeWordSearch
import com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete.PeltaRiaAutoCompleteViewModel.ViewModelEvent.SetNavResult
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.fragment.result.FragmentResult
import app.fragment.result.NavigationSource
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme

@AndroidEntryPoint
class PeltaRiaAutoCompleteFragment :
    PeltaRiaAutoCompleteBaseFragment(),
    FragmentResult<PeltaRiaResult>,
    NavigationSource<PeltaRiaFreeWordFragmentDirections.Companion>,
    ScreenNavigator {

    /**
     * Hilt fills this before onCreateView runs, so the lazy view model below can read it safely.
     */
    @Inject
    lateinit var factory: PeltaRiaAutoCompleteViewModel.ViewModelAssistedFactory

    override fun resolveValue(): PeltaRiaFreeWordFragmentDirections.Companion = PeltaRiaFreeWordFragmentDirections.Companion

    private val navArgs: PeltaRiaAutoCompleteFragmentArgs by navArgs()
    /**
     * Lazy and scoped to this fragment, so the same view model, built with inputArg, survives
     * configuration changes.
     */
    private val viewModel: PeltaRiaAutoCompleteViewModel by viewModels { PeltaRiaAutoCompleteViewModel.provideFactory(factory, navArgs.inputArg) }

    /**
     * The UI is created in code as a ComposeView, with no XML layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                PeltaRiaAutoCompleteScreen(
                    viewModel.state,
                    { findNavController().navigateUp() },
                    viewModel::onSearchWordChange,
                    viewModel::onSearchSubmit,
                    viewModel::onCurrentLocationClick,
                    viewModel::onPoiClick
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so events stop arriving once the view is destroyed and
        // navigation is never attempted without a view.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                NavigateBack -> findNavController().navigateUp()
                is NavigateToFreeWordSearch -> {
                    navigate { create(event.arg) }
                }
                is SetNavResult -> {
                    // The result is keyed by resultReceiveId from the input arguments. This branch
                    // does not navigate away.
                    sendResult(navArgs.inputArg.resultReceiveId, event.result)
                }
            }
        }
    }
}
