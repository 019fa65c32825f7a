package net.dralafen.entry

/** Whether the device is online; [NetworkMonitor] tells its [Listener] on each change. */
internal interface NetworkMonitorContract {
    fun isOnline(): Boolean

    fun shutdown()

    fun interface Listener {
        fun onConnectivityChange(isOnline: Boolean)
    }
}
