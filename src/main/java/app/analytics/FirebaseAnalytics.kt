/*
 * Lazily builds one FirebaseAnalytics from the applicationContext of Firebase.obtainInstance() and
 * keeps it. The volatile field and the recheck under the lock mean concurrent first calls store
 * only one instance.
 */
package app.analytics

import com.google.firebase.Firebase
import app.util.ext.obtainInstance
import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

fun Firebase.getFirebaseAnalytics(): FirebaseAnalytics {
    return instance
        ?: synchronized(lock) {
            instance
                ?: FirebaseAnalytics.getInstance(Firebase.obtainInstance().applicationContext)
                    .also { instance = it }
        }
}
