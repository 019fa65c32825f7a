/*
 * Callable via operator invoke, which suspends while RequestHeaderControllerUseCase.setUp runs and
 * returns Unit.
 */
package app.domain.invoke

import usecase.controller.RequestHeaderControllerUseCase
import javax.inject.Inject

class ProfileSyncInvoker @Inject constructor(private val useCase: RequestHeaderControllerUseCase) {

    suspend operator fun invoke(): Unit {
        return useCase.setUp()
    }
}
