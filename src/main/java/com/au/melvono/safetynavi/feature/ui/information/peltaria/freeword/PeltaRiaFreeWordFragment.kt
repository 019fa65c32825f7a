/*
 * Shows a Compose free-word spot search screen. Its view model is built by an injected factory
 * from the navigation input argument. Row taps go to the view model, and the back key, navigation
 * icon and text-field tap go to navigation. The view model's events are observed for the view's
 * lifetime: one pops back to the destination that receives the result, and the other sends a
 * result to that destination.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.au.melvono.safetynavi.feature.ui.information.peltaria.PeltaRiaResult
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaAutoCompleteInputArg
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.fragment.result.FragmentResult
import app.fragment.result.NavigationSource
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme
import app.res.DefaultValues

/**
 * スポット検索（フリーワード）のフラグメント
 */
@AndroidEntryPoint
class PeltaRiaFreeWordFragment : PeltaRiaFreeWordBaseFragment(),
    NavigationSource<PeltaRiaFreeWordFragmentDirections.Companion>,
    FragmentResult<PeltaRiaResult>,
    ScreenNavigator {

    /**
     * Returns the generated directions object for NavigationSource; the navigate blocks below call
     * actionBack and toPeltaRiaAutoComplete on it.
     */
    override fun resolveValue() = PeltaRiaFreeWordFragmentDirections

    @Inject
    lateinit var factory: PeltaRiaFreeWordViewModel.ViewModelCreator
    private val navArgs: PeltaRiaFreeWordFragmentArgs by navArgs()
    /**
     * Created lazily on first access, so factory must already be injected and the nav args
     * readable; the input arg is handed to provideFactory.
     */
    private val searchViewModel by viewModels<PeltaRiaFreeWordViewModel> {
        PeltaRiaFreeWordViewModel.provideFactory(factory, navArgs.inputArg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    PeltaRiaFreeWordScreen(
                        uiModel = searchViewModel.uiState,
                        initialTab = navArgs.inputArg.initialTab,
                        onClickPoiRow = searchViewModel::onPoiSelected,
                        onClickTextField = {
                            navigateBack()
                            navigate {
                                // navigateBack runs first, so this screen is left before
                                // autocomplete opens, and the current search word is carried over
                                // with the default search type.
                                toPeltaRiaAutoComplete(
                                    PeltaRiaAutoCompleteInputArg(
                                        DefaultValues.defaultSearchType,
                                        searchViewModel.uiState.word
                                    )
                                )
                            }
                        },
                        onClickNavigationIcon = ::navigateBack
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // バックキー
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            // Registered with viewLifecycleOwner, so the callback is dropped when the view is
            // destroyed.
            navigateBack()
        }

        // ViewModelからのイベント
        searchViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                // An Idle event (after a pick) returns to the screen that receives the result.
                PeltaRiaFreeWordViewModel.UiEvent.Idle -> {
                    // Passing false keeps the resultReceiveId destination on the stack and removes
                    // only the entries above it.
                    findNavController().popBackStack(navArgs.inputArg.resultReceiveId, false)
                }
                is PeltaRiaFreeWordViewModel.UiEvent.SetNavResult -> sendResult(
                    navArgs.inputArg.resultReceiveId,
                    event.result
                )
            }
        }
    }

    /**
     * Shared by the back key, the navigation icon and the text-field tap.
     */
    private fun navigateBack() {
        navigate { actionBack() }
    }
}
