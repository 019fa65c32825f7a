package app.adapter

import app.bff.BffBatterySetting
import app.bff.BffCommandId
import app.data.CommandRepository
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import repository.information.InformationSettingRepository
import javax.inject.Inject

/**
 * CommandRepository / InformationSettingRepository を BffCommandApi へ委譲するアダプター。
 *
 * - fetchCommand   → [CommandRepository.fetchCommand]
 * - loadCommands   → [InformationSettingRepository.loadBatterySettings] （設定一覧取得）
 * - submitCommand  → [InformationSettingRepository.submitBatterySetting]
 *
 * `submitCommand` では [BffBatterySetting] の isActive を引数の値に置き換えたコピーを渡す。
 *
 * @param repository   情報設定リポジトリ
 * @param commandRepository BFF コマンドリポジトリ
 */
class BffCommandRepositoryAdapter @Inject constructor(
    private val repository: InformationSettingRepository,
    private val commandRepository: CommandRepository,
) : BffCommandApi {

    /**
     * Passes the id through unchanged. Any failure comes back inside the Result from
     * commandRepository.
     */
    override suspend fun fetchCommand(id: String): Result<BffCommand> {
        return commandRepository.fetchCommand(id)
    }

    /**
     * Despite the name, this returns the battery setting list rather than BffCommand values.
     */
    override suspend fun loadCommands(): Result<List<BffBatterySetting>> =
        repository.loadBatterySettings()

    /**
     * Only isActive is overridden. Every other field is sent as it is in the given setting.
     */
    override suspend fun submitCommand(
        setting: BffBatterySetting,
        isActive: Boolean,
    ): Result<BffCommandId> = repository.submitBatterySetting(setting.copy(isActive = isActive))
}
