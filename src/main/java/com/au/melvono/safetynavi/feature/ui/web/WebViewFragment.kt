/*
 * Shows a web page in a Compose screen and sends the view model's events on to navigation and
 * deep-link handling. The view model is built from the injected factory and the navigation
 * argument. Its URL text and loading flows drive WebViewScreen. Events are observed once the view
 * exists. The argument's bottom-navigation flag decides whether this fragment activates or
 * deactivates the bottom bar.
 */
package com.au.melvono.safetynavi.feature.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.compose.AppTheme
import com.au.melvono.safetynavi.feature.ui.web.WebViewViewModel.UiEvent.HandleDeepLinkAction
import com.au.melvono.safetynavi.feature.ui.web.WebViewViewModel.UiEvent.PopBackStack
import ui.navigation.BottomNavigationHost
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.viewmodel.DeepLinkSharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WebViewFragment : WebViewFragmentHiltBase(), BottomNavigationHost {

    @Inject
    lateinit var viewModelFactory: WebViewViewModel.FactoryContract

    private val argsViewModel: WebViewFragmentArgs by navArgs()
    /**
     * Created lazily on first access, which comes after Hilt has injected viewModelFactory, so the
     * lateinit field is set by then.
     */
    private val webViewModel: WebViewViewModel by viewModels {
        WebViewViewModel.provideFactory(viewModelFactory, argsViewModel.inputArg)
    }
    /**
     * Scoped to the activity, so deep-link actions go to a handler shared beyond this fragment.
     */
    private val deepLinkViewModel: DeepLinkSharedViewModel by activityViewModels()

    // Bottom Navigation Host
    /**
     * Starts true and changes only through the bottom navigation helper.
     */
    override var isActive: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // Each flow recomposes WebViewScreen when it emits, while the lifecycle is at
                    // least STARTED.
                    val currentUrlText by webViewModel.urlText.collectAsStateWithLifecycle()
                    val isLoading by webViewModel.loading.collectAsStateWithLifecycle()
                    // The loading flag is passed as reload, while getUri and getState are read
                    // during composition rather than collected as flows.
                    WebViewScreen(
                        pageTitle = currentUrlText,
                        webViewClient = webViewModel.webViewClient,
                        uri = webViewModel.getUri(),
                        loadingUiModel = webViewModel.getState(),
                        reload = isLoading,
                        onBack = { findNavController().popBackStack() },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collect UI events which come from view model here
        webViewModel.events.observe(
            viewLifecycleOwner,
        ) { event ->
            when (event) {
                is HandleDeepLinkAction -> deepLinkViewModel.handleDeepLinkAction(event.deepLinkAction)

                // Pops the same way as the screen's back callback.
                PopBackStack -> findNavController().popBackStack()
            }
        }

        // Runs on every view creation, so the bottom navigation state follows the argument each
        // time the view is rebuilt.
        if (argsViewModel.inputArg.withBottomNavigation) {
            BottomNavigationHost.BottomNavigationHelper.activate(this, this)
        } else {
            BottomNavigationHost.BottomNavigationHelper.deactivate(this, this)
        }
    }
}
