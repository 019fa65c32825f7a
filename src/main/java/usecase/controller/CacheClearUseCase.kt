package usecase.controller

/**
 * One step ControllerHelper runs at application start (through CacheClearInvoker).
 */
interface CacheClearUseCase {
    suspend operator fun invoke()
}
