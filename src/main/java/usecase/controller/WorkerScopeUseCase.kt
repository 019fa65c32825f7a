package usecase.controller

/**
 * A start-up step ControllerHelper runs in the application's worker scope (through
 * CacheClearInvoker and RouteRefreshInvoker).
 */
interface WorkerScopeUseCase {
    suspend fun run()
}
