package app.auth.repository

import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import kotlinx.coroutines.flow.Flow

/**
 * Where the signed-in token is kept for the other layers (app.auth.AuTokenStore).
 */
interface AuTokenStoreDataSource {
    fun observeAuToken(): Flow<AuToken?>

    suspend fun saveAuToken(token: AuToken)

    suspend fun clearAuToken()
}
