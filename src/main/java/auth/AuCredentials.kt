package auth

import android.app.Activity

/**
 * What the carrier sign-in needs from the screen that starts it: the activity that shows the
 * sign-in page (the login screen gives its own).
 */
interface AuCredentials {
    fun currentActivity(): Activity?
}
