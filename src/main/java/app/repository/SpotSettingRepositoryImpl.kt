/*
 * Hands the saving, updating and deleting of a BffSpotSetting straight to
 * InformationSettingRepository and returns that call's Result unchanged. It also narrows the
 * partner list to registered partners on supported platforms.
 */
package app.repository

import app.bff.RegisterStatus
import app.result.Result
import app.data.CommandRepository
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import repository.information.InformationSettingRepository
import repository.partner.PartnerRepository
import javax.inject.Inject

class SpotSettingRepositoryImpl @Inject constructor(
    private val informationSettingRepository: InformationSettingRepository,
    private val commandRepository: CommandRepository,
    private val partnerRepository: PartnerRepository,
) : SpotSettingRepository {
    override suspend fun saveSpotSetting(setting: BffSpotSetting): Result<Unit> {
        return informationSettingRepository.saveSpotSetting(setting)
    }

    override suspend fun deleteSpotSetting(setting: BffSpotSetting): Result<Unit> {
        return informationSettingRepository.deleteSpotSetting(setting)
    }

    /**
     * Keeps only partnerships that BffPlatform.isSupported accepts and whose registerStatus is
     * REGISTERED. From three entries, one on an unsupported platform and one not registered, one
     * remains.
     */
    override fun getRegisteredPartnerships(): List<BffPartnership> {
        return partnerRepository.getPartnerships()
            .filter { partner -> BffPlatform.isSupported(partner.partner.platform) }
            .filter { partnership -> partnership.registerStatus == RegisterStatus.REGISTERED }
    }

    override suspend fun updateSpotSetting(setting: BffSpotSetting): Result<Unit> {
        return informationSettingRepository.updateSpotSetting(setting)
    }
}
