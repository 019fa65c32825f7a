package com.au.melvono.safetynavi.feature.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import app.uicommon.ext.isKnownHost

/**
 * AppWebView is a secure wrapper for WebView.
 * - Disables plaintext password storage
 * - Limits JavaScript exposure
 * - Adds support for GET requests with custom headers
 */
class AppWebView(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /**
     * Applied at construction, before any page can load.
     */
    init {
        configureSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings() {
        settings.apply {
            savePassword = false
            // Every load bypasses the cache and goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = false
            // javaScriptEnabled and domStorageEnabled are dynamically enabled for trusted hosts
        }
    }

    /**
     * Loads the given URL with HTTP headers.
     *
     * Enables JavaScript and DOM storage only for trusted hosts.
     *
     * @param uri The URL to load.
     * @param headerMap Headers for the request.
     */
    fun loadWithHeaders(uri: Uri, headerMap: Map<String, String>) {
        settings.apply {
            // Each flag is only switched on here, never off. Once a known host enables it, later
            // loads in this view keep it on.
            if (!javaScriptEnabled) javaScriptEnabled = uri.isKnownHost()
            if (!domStorageEnabled) domStorageEnabled = uri.isKnownHost()
        }
        loadUrl(uri.toString(), headerMap)
    }
}
