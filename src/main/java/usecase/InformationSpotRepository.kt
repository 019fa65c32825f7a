/*
 * Declares the information spot settings: the list of spot settings as a Result, switching one on
 * or off, and the partnerships.
 */
package usecase

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting

/**
 * 情報スポット設定 (スポット通知の一覧と有効/無効の切替)
 */
interface InformationSpotRepository {
    suspend fun fetchSpotSettings(): Result<List<BffSpotSetting>>

    suspend fun updateSpotSetting(spotSetting: BffSpotSetting, isEnable: Boolean): Result<Unit>

    fun getPartnerships(): List<BffPartnership>
}
