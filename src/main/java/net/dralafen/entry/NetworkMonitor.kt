/*
 * Tracks whether any network offers internet capability and reports changes to a listener.
 * Constructing the monitor registers a callback for internet-capable networks at once, and each
 * gain or loss then recomputes the combined state for the listener. shutdown unregisters that
 * callback. isOnline instead polls every network on demand and does not use the callback's
 * results.
 */
package net.dralafen.entry

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
internal class NetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkMonitorContract.Listener,
) : NetworkMonitorContract {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateState(network, true)
        }

        override fun onLost(network: Network) {
            updateState(network, false)
        }
    }

    init {
        registerNetworkCallback()
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun isOnline(): Boolean {
        return connectivityManager.allNetworks.any {
            hasInternetCapability(it)
        }
    }

    private fun registerNetworkCallback() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    private fun hasInternetCapability(network: Network): Boolean {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // A network with no reported capabilities counts as offline.
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }

    // The changed network uses the reported state, since its capabilities may not be updated yet.
    private fun updateState(network: Network, isOn: Boolean) {
        // Example: network A is lost while B still has internet; A counts as false, B is checked
        // live, so true is reported.
        val isNetworkOn = connectivityManager.allNetworks.any {
            if (it == network) isOn else hasInternetCapability(it)
        }
        listener.onConnectivityChange(isNetworkOn)
    }
}
