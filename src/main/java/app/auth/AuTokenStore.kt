/*
 * Keeps the current AuToken in memory in one MutableStateFlow that starts as null; the save and
 * clear methods change it through app.util helpers, and observeAuToken hands out a read-only view
 * whose collectors get the latest value and then each later change.
 */
package app.auth

import app.auth.repository.AuTokenStoreDataSource
import app.util.clear
import app.util.update
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 内存中的 AU Token 存储，支持写入、清除与监听。
 */
@Singleton
class AuTokenStore @Inject constructor() : AuTokenStoreDataSource {
    private val tokenState = MutableStateFlow<AuToken?>(null)

    /**
     * 将令牌缓存到 StateFlow，供应用其他层读取。
     */
    override suspend fun saveAuToken(token: AuToken) {
        tokenState.update { token }
    }

    /**
     * 清空缓存的令牌。
     */
    override suspend fun clearAuToken() {
        tokenState.clear()
    }

    /**
     * 暴露只读的令牌流。
     */
    override fun observeAuToken(): Flow<AuToken?> = tokenState.asStateFlow()
}
