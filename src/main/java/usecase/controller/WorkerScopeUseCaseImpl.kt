/*
 * Implements WorkerScopeUseCase: run() initializes HomeNavigator, and the injected application
 * worker scope is kept in a private field.
 */
package usecase.controller

import kotlinx.coroutines.CoroutineScope
import navigation.HomeNavigator
import javax.inject.Inject

class WorkerScopeUseCaseImpl @Inject constructor(
    applicationWorkerScope: CoroutineScope
) : WorkerScopeUseCase {

    private val scope = applicationWorkerScope

    override suspend fun run() {
        HomeNavigator.initialize()
    }

}
