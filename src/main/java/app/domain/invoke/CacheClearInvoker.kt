package app.domain.invoke

import usecase.controller.CacheClearUseCase
import javax.inject.Inject

class CacheClearInvoker @Inject constructor(private val useCase: CacheClearUseCase) {

    /**
     * Not an operator, so callers must write invoke() explicitly.
     */
    suspend fun invoke(): Unit {
        return useCase.invoke()
    }
}
