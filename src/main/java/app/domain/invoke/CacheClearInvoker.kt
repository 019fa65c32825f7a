/*
 * Suspending invoke delegates to WorkerScopeUseCase.run; it is not an operator, so callers must
 * name invoke.
 */
package app.domain.invoke

import usecase.controller.WorkerScopeUseCase
import javax.inject.Inject

class CacheClearInvoker @Inject constructor(private val useCase: WorkerScopeUseCase) {

    suspend fun invoke(): Unit {
        return useCase.run()
    }
}
