package analytics

import app.analytics2.AnalyticsDimension
import app.analytics2.AnalyticsDimension.MemberStatus
import app.profile.AnalyticsDataSource
import javax.inject.Inject
import model.relation.Relation
import repository.login.LoginRepository

/**
 * Analytics of the app's own moments.
 */
interface AnalyticsUseCase {
    /** The main screen is resumed: the member status of the stored role is sent again. */
    suspend fun trackResume()
}

class AnalyticsUseCaseImpl @Inject constructor(
    private val loginRepository: LoginRepository,
    private val analyticsDataSource: AnalyticsDataSource,
) : AnalyticsUseCase {

    // The role maps to the member status as LoginRepositoryImpl tracks it when the role changes.
    override suspend fun trackResume() {
        val status = when (loginRepository.fetchRoleMode()) {
            Relation.NONE -> MemberStatus.EMPTY
            Relation.CHILD -> MemberStatus.FREE
            Relation.PARENT -> MemberStatus.PAID
        }
        analyticsDataSource.trackUserProfile(AnalyticsDimension.MemberStatusDimension(status))
    }
}
