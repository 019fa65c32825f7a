/*
 * Shows a web page in a Compose screen with a title bar, a close button and a loading overlay, and
 * hosts an `AppWebView` through `AndroidView`. The close button and system back both only set the
 * saved `interceptBack` flag. On recomposition that flag reaches `WebViewContents`, whose update
 * block either steps back in the page history and clears the flag through `onGoBack`, or calls
 * `onBack` when no history remains. The caller's `reload` flag makes each update call
 * `view.reload` while it is true.
 */
package com.au.melvono.safetynavi.feature.ui.web

import android.net.Uri
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.dialog2.DialogAction
import res.R
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.composeLoading
import androidx.activity.compose.BackHandler
import androidx.compose.material3.MaterialTheme

@Composable
private fun WebViewContents(
    modifier: Modifier = Modifier,
    webViewClient: WebViewClient,
    uri: Uri,
    interceptBack: Boolean,
    reload: Boolean,
    onBack: () -> Unit,
    onGoBack: () -> Unit,
) {
    AndroidView(
        modifier = modifier.fillMaxSize(),
        factory = { context ->
            AppWebView(context).also { webView ->
                webView.webViewClient = webViewClient
                // The factory runs when the view is created, so this is the only place the page is
                // loaded; `uri` is not read in the update block.
                webView.loadWithHeaders(uri, emptyMap())
            }
        },
        update = { view ->
            // A back request walks the WebView history first and only leaves the screen when it is empty
            if (interceptBack) {
                if (view.canGoBack()) {
                    view.goBack()
                    // Clearing the flag here means a single back request steps back only one page,
                    // even if update runs again.
                    onGoBack()
                } else {
                    onBack()
                }
            }
            if (reload) {
                // Runs on every update while `reload` stays true, not just once.
                view.reload()
            }
        },
    )
}

@Composable
fun WebViewScreen(
    pageTitle: String,
    webViewClient: WebViewClient,
    uri: Uri,
    loadingUiModel: DialogAction,
    reload: Boolean,
    onBack: () -> Unit = {},
) {
    // `rememberSaveable` keeps a pending back request across configuration changes.
    var interceptBack by rememberSaveable { mutableStateOf(false) }

    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = pageTitle,
                    navigationIcon = null,
                ),
                onNavigationClick = {},
                // The close text button at the end of the bar
                actions = {
                    TextButton(onClick = { interceptBack = true }) { Text(stringResource(R.string.close)) }
                }
            )
        }
    ) { paddingValue ->
        WebViewContents(
            modifier = Modifier.padding(paddingValue),
            webViewClient = webViewClient,
            uri = uri,
            interceptBack = interceptBack,
            reload = reload,
            onBack = onBack,
            onGoBack = {
                interceptBack = false
            }
        )
        // For a `DialogEvent`, a box in the surface color hides the WebView, and the loading
        // indicator is drawn above it.
        if (loadingUiModel is DialogAction.DialogEvent) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface)
            )
        }
        composeLoading(loadingUiModel = loadingUiModel)
        // System back uses the same flag as the close button, so the page history is walked before
        // the screen is left.
        BackHandler(
            onBack = {
                interceptBack = true
            }
        )
    }
}
