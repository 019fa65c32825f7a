package app.token

import java.util.UUID
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class UuidRepositoryImpl @Inject constructor(
  private val dataSource: TokenStore,
) : TokenSource {

  // Returns the stored UUID, or creates and stores a new one when none is stored or it is blank.
  override suspend fun loadToken(): String? {
    // Only the first emitted value is read. A new UUID is saved so that later calls return the
    // same one.
    val token = dataSource.observeToken().first()

    return if (token.isNullOrBlank()) {
      val newToken = generateUuid()
      dataSource.saveToken(newToken)
      newToken
    } else {
      token
    }
  }

  private fun generateUuid(): String {
    return UUID.randomUUID().toString()
  }
}
