package maintenance

import auth.error.AuthError
import com.au.melvono.safetynavi.domainmodel.net.MaintenanceError
import kotlinx.coroutines.flow.Flow

/**
 * The common API errors (maintenance, invalid user, access token) that
 * app.format.CommonErrorInterceptor reports, for whoever collects them.
 */
interface NewsRepository {
    fun maintenanceErrorStream(): Flow<MaintenanceError>

    fun eventFlow(): Flow<AuthError>

    suspend fun emit(error: AuthError)
}
