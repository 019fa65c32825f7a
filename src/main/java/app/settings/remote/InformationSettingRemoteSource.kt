/*
 * Implements SettingRemoteSource on top of RemoteSettingsApi for four kinds of setting: area,
 * spot, timer and battery. Each write method first passes the domain setting to a companion
 * builder to get a request object. Every method then makes its api call inside a try block that
 * turns the response into Result.Success or Result.Failure, and finally maps that result into
 * domain types. Area and timer register and update calls also rewrite two ServerException codes
 * into ProtocolException values before returning. The class holds no state besides the injected
 * api, and no method throws except on coroutine cancellation.
 */
package app.settings.remote

import app.bff.BffBatterySetting
import app.bff.BffCommandId
import app.convert.IconMapper
import app.convert.toAreaSetting
import app.convert.toBatterySetting
import app.convert.toCommandId
import app.convert.toSpotSetting
import app.convert.toTimerSetting
import app.datasource.api.toException
import app.net.error.ServiceException.ProtocolException
import app.net.error.ServiceException.ServerException
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.infra.model.request.settings.DeleteSettingRequest
import com.au.melvono.safetynavi.infra.model.request.settings.UpdateSettingRequest
import com.au.melvono.safetynavi.infra.model.request.settings.area.RegisterSettingAreaRequest
import com.au.melvono.safetynavi.infra.model.request.settings.area.UpdateSettingAreaRequest
import com.au.melvono.safetynavi.infra.model.request.settings.spot.RegisterSettingSpotRequest
import com.au.melvono.safetynavi.infra.model.request.settings.spot.UpdateSettingSpotRequest
import com.au.melvono.safetynavi.infra.model.request.settings.timer.RegisterSettingTimerRequest
import com.au.melvono.safetynavi.infra.model.request.settings.timer.UpdateSettingTimerRequest
import remote.RemoteSettingsApi
import repository.information.SettingRemoteSource
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * 設定の取得/登録/更新/削除 API を呼び出す DataSource 実装クラス。
 */
internal class InformationSettingRemoteSource @Inject constructor(
    private val api: RemoteSettingsApi,
) : SettingRemoteSource {

    /**
     * Fetches the area settings of one partnershipId. The raw response body is wrapped first, and
     * conversion of its items to domain settings happens afterwards in result.map, outside the try
     * block.
     */
    override suspend fun fetchSettingsArea(
        partnershipId: String,
    ): Result<List<BffAreaSetting>> {
        // Here result still holds the response body type, not domain settings. An HTTP failure
        // becomes Failure through errorBody().toException(), which decides the concrete exception
        // type returned to callers.
        val result = try {
            val response = api.fetchAreaSettings(partnershipId)
            val body = response.body()
            // A null body is a Failure even when response.isSuccessful holds, so a Success always carries a
            // body for the mapping below.
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            // This catch must stay ahead of catch (e: Exception), which would otherwise also match
            // a CancellationException and turn a cancelled coroutine into an ordinary Failure
            // instead of letting cancellation propagate.
            throw e
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException is also handed to Timber.e before it is wrapped, while
            // any other Exception except CancellationException is wrapped directly. Either way
            // the method returns Failure and does not throw.
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        // Each item goes through toAreaSetting, so an empty items list yields an
        // empty settings list, not a failure.
        return result
            .map { response ->
                response.items
                    .map { it.toAreaSetting() }
            }
    }

    /**
     * Registers a new area setting built by buildRegisterAreaRequest, which sends no id. A Success
     * body is turned into a BffCommandId by toCommandId, and errors pass through the code
     * remapping below.
     */
    override suspend fun registerAreaSetting(setting: BffAreaSetting): Result<BffCommandId> {
        val result = try {
            val response = api.registerArea(buildRegisterAreaRequest(setting))
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        // Worked cases for the remapping: a ServerException whose code is "423" is returned as
        // ProtocolException.Version, one with "409" as ProtocolException.Handshake, and one with
        // any other code, for example "500", is returned unchanged, as is every error that is not
        // a ServerException. The codes are compared as strings, so only an exact "423" or "409"
        // matches.
        return result
            .map { it.toCommandId() }
            .mapError { error ->
                when (error) {
                    is ServerException -> when {
                        error.code == "423" -> ProtocolException.Version
                        error.code == "409" -> ProtocolException.Handshake
                        else -> error
                    }

                    else -> error
                }
            }
    }

    /**
     * Same path and error remapping as registerAreaSetting, but the request built by
     * buildUpdateAreaRequest also carries setting.id to name the setting being changed.
     */
    override suspend fun updateAreaSetting(setting: BffAreaSetting): Result<BffCommandId> {
        val result = try {
            val response = api.updateArea(buildUpdateAreaRequest(setting))
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        return result
            .map { it.toCommandId() }
            .mapError { error ->
                when (error) {
                    is ServerException -> when {
                        error.code == "423" -> ProtocolException.Version
                        error.code == "409" -> ProtocolException.Handshake
                        else -> error
                    }

                    else -> error
                }
            }
    }

    /**
     * Sends only the setting id and partnershipId. Unlike register and update, no mapError
     * follows, so a ServerException with code "423" or "409" reaches the caller unchanged.
     */
    override suspend fun deleteSettingsArea(setting: BffAreaSetting): Result<BffCommandId> {
        val result = try {
            val response = api.deleteArea(buildDeleteAreaRequest(setting))
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        return result
            .map { it.toCommandId() }
    }

    /**
     * Same path as fetchSettingsArea, but for spot settings: a null body or failed response gives
     * Failure, and each item is converted afterwards.
     */
    override suspend fun fetchSettingsSpot(
        partnershipId: String,
    ): Result<List<BffSpotSetting>> {
        val result = try {
            val response = api.fetchSpotSettings(partnershipId)
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        // Each item is converted with toSpotSetting, and an empty items list gives
        // an empty list.
        return result
            .map { response ->
                response.items
                    .map { it.toSpotSetting() }
            }
    }

    /**
     * Spot writes return Result<Unit> rather than a command id and have no mapError step, so any
     * error from toException or the catch blocks is returned as is.
     */
    override suspend fun registerSpotSetting(setting: BffSpotSetting): Result<Unit> = try {
        val response = api.registerSpot(buildRegisterSpotRequest(setting))
        val body = response.body()
        // 空のボディでも成功として扱う
        if (response.isSuccessful) Result.Success(body ?: Unit) else Result.Failure(response.errorBody().toException())
    } catch (e: CancellationException) {
        throw e
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        Result.Failure(e)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Builds the request with buildUpdateSpotRequest, which adds setting.id to the register
     * fields.
     */
    override suspend fun updateSpotSetting(setting: BffSpotSetting): Result<Unit> = try {
        val response = api.updateSpot(buildUpdateSpotRequest(setting))
        val body = response.body()
        // As in registerSpotSetting, a null body still counts as success, so only response.isSuccessful
        // decides the outcome.
        if (response.isSuccessful) Result.Success(body ?: Unit) else Result.Failure(response.errorBody().toException())
    } catch (e: CancellationException) {
        throw e
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        Result.Failure(e)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Deletes a spot setting by id and partnershipId. It follows the same null-body rule as the
     * other spot writes, so only response.isSuccessful decides between Success and Failure.
     */
    override suspend fun deleteSettingsSpot(setting: BffSpotSetting): Result<Unit> = try {
        val response = api.deleteSpot(buildDeleteSpotRequest(setting))
        val body = response.body()
        if (response.isSuccessful) Result.Success(body ?: Unit) else Result.Failure(response.errorBody().toException())
    } catch (e: CancellationException) {
        throw e
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        Result.Failure(e)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Same path as fetchSettingsArea, applied to timer settings.
     */
    override suspend fun fetchSettingsTimer(
        partnershipId: String,
    ): Result<List<BffTimerSetting>> {
        val result = try {
            val response = api.fetchTimerSettings(partnershipId)
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        // Each item is converted with toTimerSetting, and an empty items list gives
        // an empty list.
        return result
            .map { response ->
                response.items
                    .map { it.toTimerSetting() }
            }
    }

    /**
     * Registers a timer setting and returns its command id. ServerException codes "423" and "409"
     * are remapped to ProtocolException.Version and ProtocolException.Handshake, as for area
     * writes.
     */
    override suspend fun registerSettingsTimer(setting: BffTimerSetting): Result<BffCommandId> {
        val result = try {
            val response = api.registerTimer(buildRegisterTimerRequest(setting))
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        return result
            .map { it.toCommandId() }
            .mapError { error ->
                when (error) {
                    is ServerException -> when {
                        error.code == "423" -> ProtocolException.Version
                        error.code == "409" -> ProtocolException.Handshake
                        else -> error
                    }

                    else -> error
                }
            }
    }

    /**
     * Like registerSettingsTimer, but the request also carries setting.id. The remapping of "423"
     * and "409" is the same.
     */
    override suspend fun updateSettingsTimer(setting: BffTimerSetting): Result<BffCommandId> {
        val result = try {
            val response = api.updateTimer(buildUpdateTimerRequest(setting))
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        return result
            .map { it.toCommandId() }
            .mapError { error ->
                when (error) {
                    is ServerException -> when {
                        error.code == "423" -> ProtocolException.Version
                        error.code == "409" -> ProtocolException.Handshake
                        else -> error
                    }

                    else -> error
                }
            }
    }

    /**
     * Unlike deleteSettingsSpot, this delete requires a non-null body and returns a BffCommandId.
     * Like the other deletes, it does no code remapping.
     */
    override suspend fun deleteSettingsTimer(setting: BffTimerSetting): Result<BffCommandId> {
        val result = try {
            val response = api.deleteTimer(buildDeleteTimerRequest(setting))
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        return result
            .map { it.toCommandId() }
    }

    /**
     * Same path as fetchSettingsArea, applied to battery settings.
     */
    override suspend fun fetchSettingsBattery(
        partnershipId: String,
    ): Result<List<BffBatterySetting>> {
        val result = try {
            val response = api.fetchBatterySettings(partnershipId)
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        // Each item is converted with toBatterySetting, and an empty items list
        // gives an empty list.
        return result
            .map { response ->
                response.items
                    .map { it.toBatterySetting() }
            }
    }

    /**
     * Battery settings can only be updated here; this class has no register or delete method for
     * them. A null body is a Failure, a Success becomes a command id through toCommandId, and
     * errors are not remapped.
     */
    override suspend fun updateBatterySetting(setting: BffBatterySetting): Result<BffCommandId> {
        val result = try {
            val response = api.updateBattery(buildUpdateBatteryRequest(setting))
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Failure(response.errorBody().toException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        return result
            .map { it.toCommandId() }
    }

    /**
     * Request builders for every write call. They read only the setting passed in, so they live in
     * the companion and need no instance.
     */
    companion object {

        /**
         * Register requests carry no id. searchRepetition, searchArea and searchTime are converted
         * through IconMapper before sending rather than copied as they are.
         */
        private fun buildRegisterAreaRequest(setting: BffAreaSetting) = RegisterSettingAreaRequest(
            partnershipId = setting.partnership.partnershipId,
            isActive = setting.isActive,
            notificationName = setting.notificationName,
            searchRepetition = IconMapper.toSearchRepetitionIcon(setting.searchRepetition),
            searchArea = IconMapper.toSearchAreaIcon(setting.searchArea),
            searchTime = IconMapper.toSearchTimeIcon(setting.searchTime),
        )

        /**
         * Identical to the register builder except that setting.id is added, so the two must be
         * kept in step when area fields change.
         */
        private fun buildUpdateAreaRequest(setting: BffAreaSetting) = UpdateSettingAreaRequest(
            id = setting.id,
            partnershipId = setting.partnership.partnershipId,
            isActive = setting.isActive,
            notificationName = setting.notificationName,
            searchRepetition = IconMapper.toSearchRepetitionIcon(setting.searchRepetition),
            searchArea = IconMapper.toSearchAreaIcon(setting.searchArea),
            searchTime = IconMapper.toSearchTimeIcon(setting.searchTime),
        )

        /**
         * Area, spot and timer deletes all share DeleteSettingRequest, sending setting.id under
         * the name settingId together with the partnershipId.
         */
        private fun buildDeleteAreaRequest(setting: BffAreaSetting) = DeleteSettingRequest(
            settingId = setting.id,
            partnershipId = setting.partnership.partnershipId,
        )

        /**
         * Spot requests send only searchArea among the search fields; there is no repetition or
         * time for spots.
         */
        private fun buildRegisterSpotRequest(setting: BffSpotSetting) = RegisterSettingSpotRequest(
            partnershipId = setting.partnership.partnershipId,
            isActive = setting.isActive,
            notificationName = setting.notificationName,
            searchArea = IconMapper.toSearchAreaIcon(setting.searchArea),
        )

        /**
         * Adds setting.id to the spot register fields; the other fields match
         * buildRegisterSpotRequest.
         */
        private fun buildUpdateSpotRequest(setting: BffSpotSetting) = UpdateSettingSpotRequest(
            id = setting.id,
            partnershipId = setting.partnership.partnershipId,
            isActive = setting.isActive,
            notificationName = setting.notificationName,
            searchArea = IconMapper.toSearchAreaIcon(setting.searchArea),
        )

        private fun buildDeleteSpotRequest(setting: BffSpotSetting) = DeleteSettingRequest(
            settingId = setting.id,
            partnershipId = setting.partnership.partnershipId,
        )

        /**
         * Timer requests send searchRepetition and searchTime but no searchArea, the reverse of
         * the spot requests.
         */
        private fun buildRegisterTimerRequest(setting: BffTimerSetting) = RegisterSettingTimerRequest(
            partnershipId = setting.partnership.partnershipId,
            isActive = setting.isActive,
            notificationName = setting.notificationName,
            searchRepetition = IconMapper.toSearchRepetitionIcon(setting.searchRepetition),
            searchTime = IconMapper.toSearchTimeIcon(setting.searchTime),
        )

        /**
         * Adds setting.id to the timer register fields; keep it in step with
         * buildRegisterTimerRequest.
         */
        private fun buildUpdateTimerRequest(setting: BffTimerSetting) = UpdateSettingTimerRequest(
            id = setting.id,
            partnershipId = setting.partnership.partnershipId,
            isActive = setting.isActive,
            notificationName = setting.notificationName,
            searchRepetition = IconMapper.toSearchRepetitionIcon(setting.searchRepetition),
            searchTime = IconMapper.toSearchTimeIcon(setting.searchTime),
        )

        /**
         * Uses the same DeleteSettingRequest shape as the area and spot deletes.
         */
        private fun buildDeleteTimerRequest(setting: BffTimerSetting) = DeleteSettingRequest(
            settingId = setting.id,
            partnershipId = setting.partnership.partnershipId,
        )

        /**
         * Battery updates use the generic UpdateSettingRequest, whose only changeable field is
         * isActive; id and partnershipId identify the setting.
         */
        private fun buildUpdateBatteryRequest(setting: BffBatterySetting) = UpdateSettingRequest(
            id = setting.id,
            partnershipId = setting.partnership.partnershipId,
            isActive = setting.isActive,
        )
    }
}
