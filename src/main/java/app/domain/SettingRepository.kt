package app.domain

import app.bff.BffCommandId
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership

/**
 * The area alert editor's calls (PartnershipRepository): the partnerships an area can be set for,
 * adding, changing and removing an area setting, and the state of the command a change started.
 */
interface SettingRepository {
    val partnerships: List<BffPartnership>

    suspend fun add(setting: BffAreaSetting): Result<BffCommandId>

    suspend fun update(input: BffAreaSetting): Result<BffCommandId>

    suspend fun delete(setting: BffAreaSetting): Result<BffCommandId>

    suspend fun checkCommand(commandId: String): Result<BffCommand>
}
