package app.analytics

import app.util.ext.AppContextHolder
import app.util.ext.obtainInstance
import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

/**
 * Double-checked locking. The volatile read avoids the lock once set, and the inner check prevents
 * a second getInstance call.
 */
fun AppContextHolder.getFirebaseAnalytics(): FirebaseAnalytics {
    return instance
        ?: synchronized(lock) {
            instance
                ?: FirebaseAnalytics.getInstance(AppContextHolder.obtainInstance().applicationContext)
                    .also { instance = it }
        }
}
