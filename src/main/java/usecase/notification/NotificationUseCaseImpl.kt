package usecase.notification

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.NotificationRepository

class NotificationUseCaseImpl(
    private val repository: NotificationRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : NotificationUseCase {

    /**
     * Runs the save on ioDispatcher, so a caller on the main thread is not blocked.
     */
    override suspend fun cacheToken(token: String): Unit =
        withContext(ioDispatcher) {
            repository.saveToken(token)
        }
}
