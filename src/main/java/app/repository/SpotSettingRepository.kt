/*
 * Save, update and delete each return a Result for their spot setting, while the partnership list
 * comes back directly without suspending.
 */
package app.repository

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting

/**
 * スポット通知設定の追加・編集・削除と、その通知先に選べるパートナー
 */
interface SpotSettingRepository {
    suspend fun saveSpotSetting(setting: BffSpotSetting): Result<Unit>

    suspend fun deleteSpotSetting(setting: BffSpotSetting): Result<Unit>

    fun getRegisteredPartnerships(): List<BffPartnership>

    suspend fun updateSpotSetting(setting: BffSpotSetting): Result<Unit>
}
