/*
 * Saves a notification token through the repository, switching to the injected dispatcher so the
 * work runs off the caller's coroutine context.
 */
package usecase.notification

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.NotificationRepository
import javax.inject.Inject

class NotificationUseCaseImpl @Inject constructor(
    private val repository: NotificationRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : NotificationUseCase {

    override suspend fun registerToken(token: String): Unit =
        withContext(ioDispatcher) {
            repository.saveToken(token)
        }
}
