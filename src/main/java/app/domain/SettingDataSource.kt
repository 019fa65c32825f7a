/*
 * Calls behind the area alert settings list: reading the settings and partnerships, and switching
 * one setting on or off, which starts a server command whose state checkCommand reads.
 */
package app.domain

import app.bff.BffCommandId
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership

/**
 * エリア通知設定一覧 (一覧の取得、有効/無効の切替とそのコマンドの確認)
 */
interface SettingDataSource {
    suspend fun checkCommand(commandId: String): Result<BffCommand>

    suspend fun updateSetting(setting: BffAreaSetting, isActive: Boolean): Result<BffCommandId>

    suspend fun fetchPartnerships(): List<BffPartnership>

    suspend fun fetchAreaSettings(): Result<List<BffAreaSetting>>
}
