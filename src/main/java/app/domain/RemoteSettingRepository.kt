/*
 * Implements SettingDataSource by delegation. Commands go to CommandRepository and partnerships to
 * PartnerRepository. Reading and updating area settings go to InformationSettingRepository.
 */
package app.domain

import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import app.bff.BffCommandId
import app.data.CommandRepository
import app.result.Result
import repository.information.InformationSettingRepository
import repository.partner.PartnerRepository
import javax.inject.Inject

class RemoteSettingRepository @Inject constructor(
    private val informationSettingRepository: InformationSettingRepository,
    private val partnerRepository: PartnerRepository,
    private val commandRepository: CommandRepository,
) : SettingDataSource {

    override suspend fun checkCommand(commandId: String): Result<BffCommand> =
        commandRepository.fetchCommand(commandId)

    /**
     * Sends a copy with only isActive replaced, so the caller's setting object is left unchanged.
     */
    override suspend fun updateSetting(setting: BffAreaSetting, isActive: Boolean): Result<BffCommandId> {
        // Every other field is copied from the given setting, so the update sends the full setting
        // carrying the new flag.
        val modifiedSetting = setting.copy(
            isActive = isActive,
        )
        return informationSettingRepository.updateAreaSetting(modifiedSetting)
    }

    /**
     * Returns the partner list as given, with no filtering, unlike
     * PartnershipRepository.partnerships.
     */
    override suspend fun fetchPartnerships(): List<BffPartnership> =
        partnerRepository.getPartnerships()

    /**
     * Failures arrive inside the Result, not as an empty list.
     */
    override suspend fun fetchAreaSettings(): Result<List<BffAreaSetting>> =
        informationSettingRepository.getAreaSettings()
}
