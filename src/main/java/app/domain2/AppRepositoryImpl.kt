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

/**
 * Facade over several repositories. Each method forwards to exactly one of them and adds no logic
 * of its own.
 */
class AppRepositoryImpl constructor(
    private val personalDataRepository: PersonalDataRepository,
    private val partnerRepository: PartnerRepository,
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
    private val appContentsRepository: AppContentsRepository,
    private val appInfoRepository: AppInfoRepository,
    private val urlRepository: UriResolver,
) : AppRepository {
    override fun isUserLoggedIn(): Boolean {
        return userRepository.isUserLoggedIn()
    }

    override fun FormatItem.toUri(): Uri {
        return urlRepository.resolveUri(this)
    }

    override fun getPartnerships(): List<BffPartnership> {
        return partnerRepository.getPartnerships()
    }

    override suspend fun getLoginState(): Relation {
        return loginRepository.getLoginState()
    }

    override suspend fun refreshAppContents() {
        appContentsRepository.refresh()
    }

    override fun observeLoginFlag(): Flow<Boolean> {
        return personalDataRepository.observeLoginFlag()
    }

    /**
     * Returns the map mode held by AppInfoRepository.
     */
    override fun getAppInfo(): MapMode {
        return appInfoRepository.getAppInfo()
    }

    override fun isUserVerified(): Boolean {
       return userRepository.isUserVerified()
    }

    override suspend fun setLoginFlag(flag: Boolean) {
        personalDataRepository.setLoginFlag(flag)
    }

    override fun isUserActive(): Boolean {
        return userRepository.isUserActive()
    }

    override fun getUser(): BffUser {
        return userRepository.getUser()
    }

    override fun getAppVersion(): String {
        return appInfoRepository.getAppVersion()
    }

    /**
     * Loads partnerships, not single partners, and returns the repository result unchanged.
     */
    override suspend fun loadPartners(): Result<Unit> {
        return partnerRepository.loadPartnerships()
    }

    override fun hasPartners(): Boolean {
        return partnerRepository.hasPartners()
    }

    /**
     * Declared suspend, but the repository call it wraps is also made from non-suspend methods in
     * this package.
     */
    override suspend fun setPartnerFlag(flag: Boolean) {
        partnerRepository.setPartnerFlag(flag)
    }

    /**
     * Answered from personal data, while getLoginState comes from LoginRepository. The two are
     * separate sources.
     */
    override suspend fun checkLoginState(): Boolean {
        return personalDataRepository.checkLoginState()
    }


}
