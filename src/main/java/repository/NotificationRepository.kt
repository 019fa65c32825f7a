package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The push token of this install: saved when Firebase Messaging delivers it (at start and on each
 * new token), handed to Repro as its push registration id and sent with the session update (empty until one
 * is delivered).
 */
@Singleton
class NotificationRepository @Inject constructor() {

    private val token = MutableStateFlow<String?>(null)

    suspend fun saveToken(token: String) {
        this.token.value = token
    }

    fun pushToken(): String = token.value.orEmpty()

    fun pushRegistrationIds(): Flow<String> = token.filterNotNull()
}
