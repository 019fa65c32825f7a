/*
 * Maps each location-usage history type string received in a response to an enum constant through
 * @SerialName. serialName() returns that same string from a constant, so code can rebuild the wire
 * value without going through the serializer.
 */
package com.au.melvono.safetynavi.infra.model.response.components.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 位置利用履歴の種別モデル（取得〈受信〉時用）
 */
@Serializable
enum class FunctionTypeResponse {
    @SerialName("quick") QUICK,
    @SerialName("watch") WATCH,
    @SerialName("find") FIND,
    @SerialName("area") AREA,
    @SerialName("timer") TIMER,
    @SerialName("battery-notification") BATTERY_NOTIFICATION,
    @SerialName("manual-notification") MANUAL_NOTIFICATION,
    @SerialName("security-buzzer-notification") SECURITY_BUZZER_NOTIFICATION,
    @SerialName("tracking") TRACKING,
    @SerialName("spot") SPOT
    ;

    fun serialName(): String {
        return when(this) {
            QUICK -> "quick"
            WATCH -> "watch"
            FIND -> "find"
            AREA -> "area"
            TIMER -> "timer"
            BATTERY_NOTIFICATION -> "battery-notification"
            MANUAL_NOTIFICATION -> "manual-notification"
            SECURITY_BUZZER_NOTIFICATION -> "security-buzzer-notification"
            TRACKING -> "tracking"
            SPOT -> "spot"
        }
    }
}
