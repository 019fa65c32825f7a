/*
 * Sealed set of authentication failures: invalid user, rejected access token, or maintenance.
 */
package auth.error

import com.au.melvono.safetynavi.domainmodel.net.MaintenanceError

sealed interface AuthError {
    data object InvalidUser : AuthError
    data object AccessTokenAuthError : AuthError
    data class Maintenance(val error: MaintenanceError) : AuthError

    companion object
}
