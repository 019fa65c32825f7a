/*
 * Collects string key-value pairs for one analytics event into a single Android Bundle, which
 * getBundle returns.
 */
package app.analytics

import android.os.Bundle

/**
 * Analyticsイベントのパラメータ
 */
class EventParams {
    private val bundle = Bundle()

    fun putString(key: String, value: String) {
        bundle.putString(key, value)
    }

    fun getBundle(): Bundle {
        return bundle
    }
}
