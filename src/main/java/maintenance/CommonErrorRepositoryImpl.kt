/*
 * Relays app-wide errors through one singleton shared flow. Producers call emit, eventFlow exposes
 * every error read-only, and maintenanceErrorStream passes on only the maintenance cases,
 * unwrapped to their payload.
 */
package maintenance

import auth.error.AuthError
import com.au.melvono.safetynavi.domainmodel.net.MaintenanceError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommonErrorRepositoryImpl @Inject constructor() : NewsRepository {
    /**
     * The flow has no replay and no buffer, so emit suspends until every current collector takes
     * the error, and errors sent with no collector are dropped.
     */
    private val errorFlow = MutableSharedFlow<AuthError>()

    override fun maintenanceErrorStream(): Flow<MaintenanceError> {
        return errorFlow
            .filterIsInstance<AuthError.Maintenance>()
            .map { it.error }
    }

    override fun eventFlow(): Flow<AuthError> {
        return errorFlow.asSharedFlow()
    }

    override suspend fun emit(error: AuthError) {
        sendEvent(error)
    }

    private suspend fun sendEvent(error: AuthError) {
        errorFlow.emit(error)
    }
}
