/*
 * Operator invoke suspends on WorkerScopeUseCase.run, the same call CacheClearInvoker makes.
 */
package app.domain.invoke

import usecase.controller.WorkerScopeUseCase
import javax.inject.Inject

class RouteRefreshInvoker @Inject constructor(private val useCase: WorkerScopeUseCase) {
    suspend operator fun invoke(): Unit = useCase.run()
}
