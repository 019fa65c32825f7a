package usecase.error

import auth.error.AuthError
import com.au.melvono.safetynavi.domainmodel.net.MaintenanceError
import kotlinx.coroutines.flow.Flow
import maintenance.NewsRepository
import javax.inject.Inject

/**
 * The common API errors that CommonErrorInterceptor reports: all of them for the session checks,
 * the maintenance ones for the application's maintenance watcher.
 */
class CommonErrorUseCase @Inject constructor(
    private val repository: NewsRepository,
) {
    fun errors(): Flow<AuthError> = repository.eventFlow()

    fun maintenanceErrors(): Flow<MaintenanceError> = repository.maintenanceErrorStream()
}
