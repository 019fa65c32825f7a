/*
 * Serves the AppRepository interface by forwarding each call to one of seven injected
 * repositories, and keeps no state of its own. User membership and profile calls go to
 * UserRepository2, and partnership calls and the sync flag go to PartnerRepository. Privacy mode
 * goes to PersonalDataRepository, and version and map mode go to AppInfoRepository.
 * shouldSynchronize reads PartnerRepository.needsSync and refreshUser writes it, and
 * PartnerDataSourceImpl and PartnershipDataSourceImpl also write it.
 */
package app.domain2

import android.net.Uri
import app.account.repository.LocalResultSource
import app.appinfo.repository.AppContentsRepository
import app.appinfo.repository.AppInfoRepository
import app.bff.MapMode
import format.FormatItem
import app.personaldata.PersonalDataRepository
import app.request.UriResolver
import app.result.Result
import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import kotlinx.coroutines.flow.Flow
import model.relation.Relation
import repository.login.LoginRepository
import repository.partner.PartnerRepository
import javax.inject.Inject

class AppRepositoryImpl @Inject constructor(
    private val personalDataRepository: PersonalDataRepository,
    private val partnerRepository: PartnerRepository,
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
    private val appContentsRepository: AppContentsRepository,
    private val appInfoRepository: AppInfoRepository,
    private val urlRepository: UriResolver,
) : AppRepository {
    override fun isMember(): Boolean {
        return userRepository.isLoggedIn
    }

    /**
     * Resolves the receiver through the injected UriResolver, the same call that UrlMapperImpl and
     * UserDataSourceImpl make.
     */
    override fun FormatItem.toUri(): Uri {
        return urlRepository.resolveUri(this)
    }

    override fun partnerships(): List<BffPartnership> {
        return partnerRepository.getPartnerships()
    }

    override suspend fun fetchRelation(): Relation {
        return loginRepository.fetchRoleMode()
    }

    /**
     * Touches no user or partner state; it only asks AppContentsRepository to refresh, as
     * SessionRepositoryImpl.clearSession does.
     */
    override suspend fun clearCache() {
        appContentsRepository.refresh()
    }

    override fun observePrivacyMode(): Flow<Boolean> {
        return personalDataRepository.observeConsent()
    }

    override fun mapMode(): MapMode {
        return appInfoRepository.getMapMode()
    }

    override fun isSmartpassMember(): Boolean {
       return userRepository.hasSmartPass()
    }

    /**
     * Stores isPrivate through PersonalDataRepository.saveConsent, the repository that
     * observePrivacyMode and isPrivacyModeEnabled also read.
     */
    override suspend fun updatePrivacyMode(isPrivate: Boolean) {
        personalDataRepository.saveConsent(isPrivate)
    }

    override fun isDuplicateMember(): Boolean {
        return userRepository.hasMultipleUsers()
    }

    override fun user(): BffUser {
        return userRepository.getCurrentUser()
    }

    override fun versionName(): String {
        return appInfoRepository.getAppVersionName()
    }

    override suspend fun synchronizePartnership(): Result<Unit> {
        return partnerRepository.synchronizePartnershipList()
    }

    override fun shouldSynchronize(): Boolean {
        return partnerRepository.needsSync
    }

    /**
     * Writes flag to the shared needsSync before anything else, so shouldSynchronize reports it at
     * once; only a true flag starts synchronizePartnershipList, and its Result is not passed back.
     */
    override suspend fun refreshUser(flag: Boolean) {
        partnerRepository.needsSync = flag
        if (flag) partnerRepository.synchronizePartnershipList()
    }

    /**
     * Answered from personal data, while fetchRelation comes from LoginRepository. The two are
     * separate sources.
     */
    override suspend fun isPrivacyModeEnabled(): Boolean {
        return personalDataRepository.isConsentGranted()
    }


}
