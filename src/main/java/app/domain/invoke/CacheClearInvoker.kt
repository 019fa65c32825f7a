package app.domain.invoke

import usecase.controller.CacheClearUseCase

class CacheClearInvoker(private val useCase: CacheClearUseCase) {

    /**
     * Not an operator, so callers must write invoke() explicitly.
     */
    suspend fun invoke(): Unit {
        return useCase.invoke()
    }
}
