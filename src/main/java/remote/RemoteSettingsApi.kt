/*
 * Retrofit service for the settings endpoints, grouped as area, spot, timer and battery, each
 * fetched by userId as Items. The command ids returned by writes are what the setting screens poll
 * under CommandPolling until the command finishes or times out. Spot writes return Unit, so only
 * the HTTP status tells their outcome. Every delete uses the shared DeleteSettingRequest.
 */
package remote

import com.au.melvono.safetynavi.infra.model.request.settings.DeleteSettingRequest
import com.au.melvono.safetynavi.infra.model.request.settings.UpdateSettingRequest
import com.au.melvono.safetynavi.infra.model.request.settings.area.RegisterSettingAreaRequest
import com.au.melvono.safetynavi.infra.model.request.settings.area.UpdateSettingAreaRequest
import com.au.melvono.safetynavi.infra.model.request.settings.spot.RegisterSettingSpotRequest
import com.au.melvono.safetynavi.infra.model.request.settings.spot.UpdateSettingSpotRequest
import com.au.melvono.safetynavi.infra.model.request.settings.timer.RegisterSettingTimerRequest
import com.au.melvono.safetynavi.infra.model.request.settings.timer.UpdateSettingTimerRequest
import com.au.melvono.safetynavi.infra.model.response.common.Items
import com.au.melvono.safetynavi.infra.model.response.components.command.CommandIdResponse
import com.au.melvono.safetynavi.infra.model.response.components.setting.AreaSettingResponse
import com.au.melvono.safetynavi.infra.model.response.components.setting.BatterySettingResponse
import com.au.melvono.safetynavi.infra.model.response.components.setting.SpotSettingResponse
import com.au.melvono.safetynavi.infra.model.response.components.setting.TimerSettingResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Area, spot, timer and battery settings of the user's partnerships. Area, timer and battery
 * writes are run as commands and answer with the command id.
 */
interface RemoteSettingsApi {

    @GET("v2/settings/area")
    suspend fun fetchAreaSettings(@Query("userId") userId: String): Response<Items<AreaSettingResponse>>

    /**
     * Answers with a command id rather than the saved area, so the change is confirmed only by
     * polling that command.
     */
    @POST("v2/settings/area/register")
    suspend fun registerArea(@Body request: RegisterSettingAreaRequest): Response<CommandIdResponse>

    @POST("v2/settings/area/update")
    suspend fun updateArea(@Body request: UpdateSettingAreaRequest): Response<CommandIdResponse>

    @POST("v2/settings/area/delete")
    suspend fun deleteArea(@Body request: DeleteSettingRequest): Response<CommandIdResponse>

    @GET("v2/settings/spot")
    suspend fun fetchSpotSettings(@Query("userId") userId: String): Response<Items<SpotSettingResponse>>

    /**
     * Spot writes answer with no body, and unlike area and timer writes they give nothing to poll.
     */
    @POST("v2/settings/spot/register")
    suspend fun registerSpot(@Body request: RegisterSettingSpotRequest): Response<Unit>

    @POST("v2/settings/spot/update")
    suspend fun updateSpot(@Body request: UpdateSettingSpotRequest): Response<Unit>

    /**
     * Takes the same DeleteSettingRequest as the area and timer deletes.
     */
    @POST("v2/settings/spot/delete")
    suspend fun deleteSpot(@Body request: DeleteSettingRequest): Response<Unit>

    @GET("v2/settings/timer")
    suspend fun fetchTimerSettings(@Query("userId") userId: String): Response<Items<TimerSettingResponse>>

    /**
     * Like the area writes, timer register, update and delete each answer with a command id.
     */
    @POST("v2/settings/timer/register")
    suspend fun registerTimer(@Body request: RegisterSettingTimerRequest): Response<CommandIdResponse>

    @POST("v2/settings/timer/update")
    suspend fun updateTimer(@Body request: UpdateSettingTimerRequest): Response<CommandIdResponse>

    @POST("v2/settings/timer/delete")
    suspend fun deleteTimer(@Body request: DeleteSettingRequest): Response<CommandIdResponse>

    /**
     * Battery settings can only be fetched and updated; there is no register or delete.
     */
    @GET("v2/settings/battery")
    suspend fun fetchBatterySettings(@Query("userId") userId: String): Response<Items<BatterySettingResponse>>

    /**
     * Takes the generic UpdateSettingRequest rather than a battery-specific type, and answers with
     * a command id.
     */
    @POST("v2/settings/battery/update")
    suspend fun updateBattery(@Body request: UpdateSettingRequest): Response<CommandIdResponse>
}
