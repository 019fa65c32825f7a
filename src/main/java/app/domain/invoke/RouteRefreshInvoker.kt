package app.domain.invoke

import usecase.controller.RouteRefreshUseCase
import javax.inject.Inject

class RouteRefreshInvoker @Inject constructor(private val useCase: RouteRefreshUseCase) {
    /**
     * Operator; forwards the call and lets any exception propagate.
     */
    suspend operator fun invoke(): Unit = useCase.invoke()
}
