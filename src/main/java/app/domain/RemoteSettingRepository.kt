package app.domain

import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import app.bff.BffCommandId
import app.data.CommandRepository
import app.result.Result
import repository.information.InformationSettingRepository
import repository.partner.PartnerRepository

class RemoteSettingRepository(
    private val informationSettingRepository: InformationSettingRepository,
    private val partnerRepository: PartnerRepository,
    private val commandRepository: CommandRepository,
) : SettingDataSource {

    override suspend fun getCommand(commandId: String): Result<BffCommand> =
        commandRepository.getCommand(commandId)

    /**
     * Sends a copy with only enabled replaced, so the caller's setting object is left unchanged.
     */
    override suspend fun updateAreaSetting(setting: BffAreaSetting, enabled: Boolean): Result<BffCommandId> {
        val modifiedSetting = setting.copy(
            enabled = enabled,
        )
        return informationSettingRepository.updateAreaSetting(modifiedSetting)
    }

    /**
     * Returns every partnership, without the platform or registration filter that
     * PartnershipRepository applies.
     */
    override suspend fun getRegisteredPartnerships(): List<BffPartnership> =
        partnerRepository.getPartnerships()

    override suspend fun getAreaSettings(): Result<List<BffAreaSetting>> =
        informationSettingRepository.getAreaSettings()
}
