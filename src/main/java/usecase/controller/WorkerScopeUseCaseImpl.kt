package usecase.controller

import kotlinx.coroutines.CoroutineScope
import navigation.HomeNavigator

class WorkerScopeUseCaseImpl(
    applicationWorkerScope: CoroutineScope
) : WorkerScopeUseCase {

    private val scope = applicationWorkerScope

    /**
     * Runs in the caller's coroutine; HomeNavigator.initialize is its only step.
     */
    override suspend fun run() {
        HomeNavigator.initialize()
    }

}
