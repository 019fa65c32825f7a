/*
 * Pairs a setting id with its partnership and an active flag.
 */
package app.bff

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership

public data class BffBatterySetting(
    val id: String,
    val partnership: BffPartnership,
    val isActive: Boolean // 状態
)
