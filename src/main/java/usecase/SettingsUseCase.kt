/*
 * Declares the timer setting list: partnerships, the timer settings, an on/off switch that returns
 * a command id, and that command's status.
 */
package usecase

import app.bff.BffCommandId
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting

/**
 * タイマー通知設定一覧 (一覧の取得、有効/無効の切替とそのコマンドの確認)
 */
interface SettingsUseCase {
    fun getPartnerships(): List<BffPartnership>

    suspend fun fetchSettings(): Result<List<BffTimerSetting>>

    suspend fun updateSetting(setting: BffTimerSetting, isActive: Boolean): Result<BffCommandId>

    /**
     * commandId is the id that updateSetting returned.
     */
    suspend fun getCommandStatus(commandId: String): Result<BffCommand>
}
