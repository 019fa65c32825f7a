package app.data

import app.bff.BffCommandId
import app.bff.FunctionType
import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand

/**
 * Find/watch commands of the current user: start ([fetchCommandId]), stop ([executeCommand]),
 * status ([fetchCommand]) and the latest locations found per partnership.
 */
interface CommandRepository {
    suspend fun executeCommand(commandId: BffCommandId): Result<Unit>

    suspend fun fetchCommandId(userId: String, commandType: FunctionType): Result<BffCommandId>

    suspend fun fetchCommand(commandId: String): Result<BffCommand>

    suspend fun fetchHistoriesLocations(ids: List<String>, functionTypes: List<FunctionType>): Result<List<BffHistoriesLocations>>
}
