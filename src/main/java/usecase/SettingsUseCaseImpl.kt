/*
 * Each call goes to a single repository and no state is kept. Only updateSetting changes its input
 * before sending it.
 */
package usecase

import app.bff.BffCommandId
import app.data.CommandRepository
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import repository.information.InformationSettingRepository
import repository.partner.PartnerRepository
import javax.inject.Inject

/**
 * [SettingsUseCase] over the setting, partner and command repositories. The switch sends a copy
 * of the setting with only isActive replaced.
 */
class SettingsUseCaseImpl @Inject constructor(
    private val repository: InformationSettingRepository,
    private val partnerRepository: PartnerRepository,
    private val commandRepository: CommandRepository,
) : SettingsUseCase {
    override fun getPartnerships(): List<BffPartnership> = partnerRepository.getPartnerships()

    /**
     * The settings are returned as the repository gives them, with no filtering.
     */
    override suspend fun fetchSettings(): Result<List<BffTimerSetting>> = repository.fetchSettingsTimer()

    /**
     * For example, a setting with isActive false that is switched on is sent as the same setting
     * with isActive true, with every other field unchanged. The returned id then goes to
     * getCommandStatus.
     */
    override suspend fun updateSetting(setting: BffTimerSetting, isActive: Boolean): Result<BffCommandId> =
        repository.updateTimerSetting(setting.copy(isActive = isActive))

    override suspend fun getCommandStatus(commandId: String): Result<BffCommand> = commandRepository.fetchCommand(commandId)
}
