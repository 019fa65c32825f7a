/*
 * Reads spot settings and partnerships and turns a setting on or off, passing each call to
 * InformationSettingRepository or PartnerRepository.
 */
package app.repository

import app.result.Result
import app.data.CommandRepository
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import repository.information.InformationSettingRepository
import repository.partner.PartnerRepository
import usecase.InformationSpotRepository
import javax.inject.Inject

class SpotSettingSourceImpl @Inject constructor(
    private val repository: InformationSettingRepository,
    private val commandRepository: CommandRepository,
    private val partnerRepository: PartnerRepository,
) : InformationSpotRepository {
    override suspend fun fetchSpotSettings(): Result<List<BffSpotSetting>> {
        return repository.getSpotSettings()
    }

    /**
     * Sends a copy of the setting in which only isActive is replaced by isEnable.
     */
    override suspend fun updateSpotSetting(spotSetting: BffSpotSetting, isEnable: Boolean): Result<Unit> {
        return repository.updateSpotSetting(spotSetting.copy(isActive = isEnable))
    }

    /**
     * Returns the whole list, unlike getRegisteredPartnerships in SpotSettingRepositoryImpl, which
     * filters it.
     */
    override fun getPartnerships(): List<BffPartnership> {
        return partnerRepository.getPartnerships()
    }
}
