package app.domain.invoke

import usecase.controller.ProfileSyncUseCase

class ProfileSyncInvoker(private val useCase: ProfileSyncUseCase) {

    /**
     * Operator, so the invoker can be called like a function.
     */
    suspend operator fun invoke(): Unit {
        return useCase.invoke()
    }
}
