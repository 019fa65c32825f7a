/*
 * Implements LoginRepository by forwarding login state to LoginDataSource. It adds analytics
 * tracking when the role mode is updated and keeps an in-memory refresh signal.
 */
package repository.login

import app.analytics2.AnalyticsDimension
import app.profile.AnalyticsDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import model.relation.Relation
import javax.inject.Inject

class LoginRepositoryImpl @Inject constructor(
    private val analyticsDataSource: AnalyticsDataSource,
    private val loginDataSource: LoginDataSource
) : LoginRepository {

    override fun observeLoggedIn() = loginDataSource.observeLoggedIn()

    override fun observeUserId() = loginDataSource.observeUserId()

    override fun observeToken() = loginDataSource.observeToken()

    /**
     * It has no replay and no buffer, so emitRefresh suspends until every current collector has
     * the value, and a collector that subscribes later misses it.
     */
    private val roleModeChannel = MutableSharedFlow<Unit>()

    override fun observeRoleModeChanges() : Flow<Unit> = roleModeChannel.asSharedFlow()

    /**
     * Returns only the current role mode by taking the first value of the data source's stream.
     */
    override suspend fun fetchRoleMode() = loginDataSource.observeRoleMode().first()
    override suspend fun updateRoleMode(relation: Relation) {
        // The stored value is written before tracking, so if this call throws, no member status is
        // tracked.
        loginDataSource.updateRoleMode(relation)
        // Each Relation maps to a member status: NONE to EMPTY, CHILD to FREE, PARENT to PAID.
        when(relation) {
            Relation.NONE -> analyticsDataSource.trackUserProfile(AnalyticsDimension.MemberStatusDimension(
                AnalyticsDimension.MemberStatus.EMPTY))
            Relation.CHILD -> analyticsDataSource.trackUserProfile(AnalyticsDimension.MemberStatusDimension(
                AnalyticsDimension.MemberStatus.FREE))
            Relation.PARENT -> analyticsDataSource.trackUserProfile(AnalyticsDimension.MemberStatusDimension(
                AnalyticsDimension.MemberStatus.PAID))
        }
    }
    override fun observeRoleMode() = loginDataSource.observeRoleMode()

    override suspend fun setRememberMe(enable: Boolean) = loginDataSource.setRememberMe(enable)
    override suspend fun logout() = loginDataSource.logout()
    override suspend fun clearLogin() = loginDataSource.clearLogin()
    override suspend fun emitRefresh() = roleModeChannel.emit(Unit)
}
