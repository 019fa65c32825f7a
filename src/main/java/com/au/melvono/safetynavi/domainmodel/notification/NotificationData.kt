package com.au.melvono.safetynavi.domainmodel.notification

import androidx.annotation.Keep
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.poi.LocalDateTimeSerializer

/**
 * 受信したプッシュ通知の履歴IDとニュース配信日時
 */
@Serializable
@Keep
data class NotificationData(
    val historyId: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val deliveredAt: LocalDateTime,
)
