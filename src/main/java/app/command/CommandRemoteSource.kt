/*
 * Implements the command data source over a remote CommandApi. Each method wraps one API call in
 * safeApiCall or safeApiCallList, so that call's outcome comes back as a Result, and then maps the
 * response into bff models with the convert extensions. commandLocations yields a command id,
 * fetchStatus reads a command by id, and suspendCommandLocations sends an id. The location search
 * stands apart from these three calls.
 */
package app.command

import app.bff.BffCommandId
import app.bff.FunctionType
import app.convert.icon
import app.convert.toHistoriesLocations
import app.convert.toCommand
import app.convert.toCommandId
import app.datasource.api.safeApiCall
import app.datasource.api.safeApiCallList
import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.infra.model.request.command.CommandLocationsRequest
import com.au.melvono.safetynavi.infra.model.response.components.command.CommandIdResponse
import app.data.CommandDataSource
import javax.inject.Inject

internal class CommandRemoteSource @Inject constructor(
    private val api: CommandApi,
) : CommandDataSource {

    override suspend fun suspendCommandLocations(id: BffCommandId): Result<Unit> {
        return safeApiCall {
            // Only the commandId of the BffCommandId goes into the body that the suspend call
            // takes.
            val response = createResponse(id)
            api.suspendCommandLocations(response)
        }
    }

    //region Command
    override suspend fun commandLocations(ownerUserId: String, requestTarget: FunctionType) =
        safeApiCall {
            api.commandLocations(
                CommandLocationsRequest(
                    partnershipId = ownerUserId,
                    functionType = requestTarget.icon,
                )
            )
        }.map {
            // Converts the response into a command id with toCommandId.
            it.toCommandId()
        }

    override suspend fun fetchStatus(commandId: String): Result<BffCommand> {
        return safeApiCall { api.fetchStatus(commandId) }
            .map {
                // first() throws on an empty items list, so the status response must carry at
                // least one item; any later items are ignored.
                it.items.first().toCommand()
            }
    }
    //endregion

    override suspend fun fetchLocationsSearch(
        ownerUserId: String,
        requestTargets: List<FunctionType>,
        continuationTokens: List<String>,
    ): Result<List<BffHistoriesLocations>> {
        // The list variant is used because this API returns several entries, and each one is
        // converted with toHistoriesLocations.
        return safeApiCallList {
            api.fetchLocationsSearch(
                requestId = ownerUserId,
                functionCodes = formatLocations(requestTargets),
                continuationTokens = continuationTokens
            )
        }.map { list -> list.map { it.toHistoriesLocations() } }
    }

    companion object {
        /** 位置情報一覧取得 API の request IDs */
        private fun formatLocations(list: List<FunctionType>): String? {
            return with(list) {
                // An empty list gives null rather than an empty string, so functionCodes is passed
                // as null; two types give their serial names joined with a comma.
                if (isEmpty()) {
                    null
                } else {
                    joinToString(",") { it.icon.serialName() }
                }
            }
        }

        private fun createResponse(id: BffCommandId): CommandIdResponse {
            return CommandIdResponse(
                commandId = id.commandId
            )
        }
    }
}
