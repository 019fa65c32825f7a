package usecase.notification

/**
 * The push token use case of the messaging service.
 */
interface NotificationUseCase {
    /**
     * Keeps a token that Firebase Messaging delivered, so the next session update sends it.
     */
    suspend fun registerToken(token: String)
}
