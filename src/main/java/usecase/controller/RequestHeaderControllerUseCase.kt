package usecase.controller

/**
 * Sets the headers sent on every API call (ControllerHelper runs it through ProfileSyncInvoker).
 */
interface RequestHeaderControllerUseCase {
    suspend fun setUp()
}
