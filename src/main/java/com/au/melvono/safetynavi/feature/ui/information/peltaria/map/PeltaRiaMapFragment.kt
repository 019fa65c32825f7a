/*
 * Hosts a Compose map screen where the user picks a search area and radius, then hands the chosen
 * area back to the caller. The view model is built from the navigation argument's initial area and
 * holds the screen state, while the fragment forwards UI callbacks and lifecycle hooks to it.
 * Tapping the text field opens an autocomplete screen, whose PeltaRiaResult comes back through
 * this back-stack entry's saved state handle and is passed to onSpotSelected. The back key and the
 * navigation icon call onClose, and a Dismiss event from the view model pops the back stack.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.map

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.feature.ui.information.peltaria.PeltaRiaResult
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaAutoCompleteInputArg
import dagger.hilt.android.AndroidEntryPoint
import com.au.melvono.safetynavi.R as DsR
import app.fragment.result.NavigationSource
import app.fragment.result.FragmentResult as ResultSender
import javax.inject.Inject
import kotlin.math.roundToInt
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme
import app.uicommon.ext.setup

@AndroidEntryPoint
class PeltaRiaMapFragment :
    PeltaRiaMapBaseFragment(),
    ResultSender<BffSearchArea>,
    NavigationSource<PeltaRiaAutoCompleteDirections.Companion>,
    ScreenNavigator {

    @Inject
    lateinit var factory: PeltaRiaMapViewModel.Factory

    /**
     * The factory lambda runs lazily on first access, so reading argsProvider declared below works
     * once the fragment has its arguments.
     */
    private val viewModel: PeltaRiaMapViewModel by viewModels {
        PeltaRiaMapViewModel.provideFactory(factory, argsProvider.inputArg.searchArea)
    }

    private val argsProvider: PeltaRiaMapFragmentArgs by navArgs()

    /**
     * Returns the directions companion that the navigate blocks below build their destinations
     * from.
     */
    override fun resolveValue(): PeltaRiaAutoCompleteDirections.Companion = PeltaRiaAutoCompleteDirections

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // On decide, requireNotNull throws if no search area is set yet, and the
                    // radius is rounded to whole meters, so 1499.6 becomes 1500.
                    PeltaRiaMapScreen(
                        uiModel = viewModel.state,
                        onClickPeltaRiaTextField = {
                            navigate {
                                // Passes this fragment's destination id together with the current
                                // word to the autocomplete screen.
                                toPeltaRiaAutoComplete(
                                    PeltaRiaAutoCompleteInputArg(
                                        DsR.id.peltaRiaMapFragment,
                                        viewModel.state.word
                                    )
                                )
                            }
                        },
                        onClickNavigationIcon = { viewModel.onClose() },
                        onChangeRadius = viewModel::onChangeRadius,
                        onClickDecideButton = {
                            this@PeltaRiaMapFragment.sendResult(
                                argsProvider.inputArg.resultReceiveId,
                                result = requireNotNull(
                                    viewModel.state.searchArea?.copy(
                                        radiusMeter = viewModel.state.selectedRadiusMeter.roundToInt()
                                    )
                                )
                            )
                            this@setup.findNavController().popBackStack()
                        },
                        onChangeMapPartsPadding = viewModel::onChangeMapPartsPadding
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Camera following is stopped here because the view model outlives the view.
        viewModel.stopCameraFollow()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        // The map is refreshed on every stop, pairing with the view model's onStart call above.
        viewModel.refreshMap()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.observeMap(viewLifecycleOwner)

        // 他画面から返された PeltaRiaResult を処理
        val key = ResultSender.resultKey(PeltaRiaResult::class)
        // With no current back-stack entry the handle is null, and returned spot results are then
        // never observed.
        val handle = findNavController().currentBackStackEntry?.savedStateHandle
        if (handle != null) {
            handle.getLiveData<Parcelable?>(key).observe(viewLifecycleOwner) {
                if (it == null) return@observe
                // Clearing the key right after reading means each result is applied once, and the
                // null check above skips the cleared value when the LiveData fires again.
                handle.set<Parcelable?>(key, null)
                @Suppress("UNCHECKED_CAST")
                viewModel.onSpotSelected(it as PeltaRiaResult)
            }
        }
        // Dismiss イベントで画面を閉じる
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event == PeltaRiaMapViewModel.Event.Dismiss) {
                findNavController().popBackStack()
            }
        }

        // The callback is bound to the view lifecycle and replaces the default back handling with
        // onClose.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            viewModel.onClose()
        }
        // getDimension returns pixels, and the same margin is applied to all four sides of the
        // map.
        val margin = resources.getDimension(DsR.dimen.spacing_viewmargin)
        viewModel.setMapPadding(
            MapPadding.of(margin, margin, margin, margin)
        )
    }
}
