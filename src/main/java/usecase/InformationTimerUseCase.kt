/*
 * Passes each change of a timer setting straight to InformationSettingRepository and returns the
 * command id it gives. The caller then checks that command through CommandRepository. Partnerships
 * come from PartnerRepository, and no state is kept between calls.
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
 * タイマー通知設定の追加・編集・削除 (それぞれコマンド id を返す) とそのコマンドの確認
 */
class InformationTimerUseCase @Inject constructor(
    private val repository: InformationSettingRepository,
    private val partnerRepository: PartnerRepository,
    private val commandRepository: CommandRepository,
) {
    fun getPartnerships(): List<BffPartnership> = partnerRepository.getPartnerships()

    /**
     * Add, update and delete each return only a command id. Whether the change took effect is
     * learned by passing that id to checkCommand.
     */
    suspend fun add(setting: BffTimerSetting): Result<BffCommandId> = repository.createTimerSetting(setting)

    suspend fun update(setting: BffTimerSetting): Result<BffCommandId> = repository.updateTimerSetting(setting)

    suspend fun delete(setting: BffTimerSetting): Result<BffCommandId> = repository.deleteTimerSetting(setting)

    suspend fun checkCommand(commandId: String): Result<BffCommand> = commandRepository.fetchCommand(commandId)
}
