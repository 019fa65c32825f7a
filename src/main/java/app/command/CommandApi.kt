/*
 * Retrofit endpoints for location commands: a POST starts one and returns its id, and the other
 * calls suspend it, poll its status or page through its found locations. Each call returns a raw
 * Response.
 */
package app.command

import com.au.melvono.safetynavi.infra.model.request.command.CommandLocationsRequest
import com.au.melvono.safetynavi.infra.model.response.common.Items
import com.au.melvono.safetynavi.infra.model.response.components.command.CommandIdResponse
import com.au.melvono.safetynavi.infra.model.response.components.command.CommandResponse
import com.au.melvono.safetynavi.infra.model.response.components.history.HistoriesLocationsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Find/watch commands: start, stop, status and the locations they found.
 */
interface CommandApi {

    @POST("v2/commands/locations")
    suspend fun commandLocations(@Body request: CommandLocationsRequest): Response<CommandIdResponse>

    /**
     * This call takes the same CommandIdResponse that the start call returns, so that result can
     * be posted back unchanged.
     */
    @POST("v2/commands/locations/suspend")
    suspend fun suspendCommandLocations(@Body request: CommandIdResponse): Response<Unit>

    @GET("v2/commands/status")
    suspend fun fetchStatus(@Query("commandId") commandId: String): Response<Items<CommandResponse>>

    /**
     * Retrofit sends each continuation token as its own repeated continuationTokens query
     * parameter and leaves out functionCodes when it is null.
     */
    @GET("v2/commands/locations")
    suspend fun fetchLocationsSearch(
        @Query("requestId") requestId: String,
        @Query("functionCodes") functionCodes: String?,
        @Query("continuationTokens") continuationTokens: List<String>,
    ): Response<Items<HistoriesLocationsResponse>>
}
