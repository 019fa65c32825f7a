package usecase.controller

/**
 * One step ControllerHelper runs at application start (through RouteRefreshInvoker).
 */
interface RouteRefreshUseCase {
    suspend operator fun invoke()
}
