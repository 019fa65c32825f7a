package com.au.melvono.safetynavi.feature.ui.web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Custom WebViewClient to handle WebView events and provide hooks for page loading state.
 *
 * @param onPageStarted Called when a page starts loading.
 * @param onPageFinished Called when a page finishes loading, with the page title.
 * @param onShouldOverrideUrlLoading Called to determine if the URL loading should be overridden.
 * Return `true` to override.
 * @param onError Called when an error occurs during loading (excluding CSS errors).
 */
class AppWebViewClient(
    private val onPageStarted: () -> Unit,
    private val onPageFinished: (title: String?) -> Unit,
    private val onShouldOverrideUrlLoading: (
        request: WebResourceRequest?,
    ) -> Boolean,
    private val onError: () -> Unit,
) : WebViewClient() {

    companion object

    /**
     * If the entry just before the current page is about:blank, the whole history is cleared, not
     * only that entry. For example, with [about:blank, page] and index 1, back has nowhere to go
     * afterwards.
     */
    private fun clearAboutBlankHistory(webView: WebView?) {
        webView?.let { targetWebView ->
            val history = targetWebView.copyBackForwardList()
            val currentIndex = history.currentIndex
            if (currentIndex > 0 && history.getItemAtIndex(currentIndex - 1)?.url == "about:blank") {
                targetWebView.clearHistory()
            }
        }
    }

    /** Returns true if the given URL is a CSS file. */
    private fun isCssUrl(url: String): Boolean {
        // Matches only URLs ending in ".css", so "style.css?v=2" is not treated as CSS.
        return Regex(".*\\.css$").find(url) != null
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        // History is trimmed before the listener receives the title.
        clearAboutBlankHistory(webView)
        onPageFinished(webView?.title)
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        onPageStarted()
    }

    override fun onReceivedError(
        webView: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Failures for CSS resources never reach onError. With a null request the string is
        // "null", so onError is called.
        if (isCssUrl(request?.url.toString())) return
        onError()
    }

    override fun onReceivedHttpError(
        webView: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        if (isCssUrl(request?.url.toString())) return
        onError()
    }

    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // A true result from the callback stops here. Otherwise the default WebViewClient decision
        // applies.
        return onShouldOverrideUrlLoading(request) || super.shouldOverrideUrlLoading(
            webView,
            request,
        )
    }
}
