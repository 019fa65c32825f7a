/*
 * Describes one notification to build. The shared properties feed
 * NotificationHelper.createBuilder, and the two subtypes choose between posting with an optional
 * picture and building a notification for the caller.
 */
package app.notification

import androidx.core.app.NotificationCompat

/**
 * 通知ペイロード
 */
sealed interface NotificationPayload {
    val channel: ChannelKind
    val body: String
    /**
     * A null url makes a tap open the app itself instead of a view intent.
     */
    val url: String?
    val title: String?
    val onGoing: Boolean // 常駐通知にする
    val autoCancel: Boolean
    val actions: List<NotificationCompat.Action>

    /**
     * Sent by sendNotification; if imageUrl loads, the notification uses the big-picture style.
     */
    data class WithImage(
        override val channel: ChannelKind,
        val notificationId: NotificationId,
        override val body: String,
        override val url: String? = null,
        override val title: String? = null,
        override val onGoing: Boolean = false,
        override val autoCancel: Boolean = true,
        override val actions: List<NotificationCompat.Action> = emptyList(),
        val imageUrl: String? = null,
    ) : NotificationPayload

    /**
     * Has the same fields minus imageUrl and goes to createNotification, which returns a
     * Notification instead of posting it.
     */
    data class ServiceNotification(
        override val channel: ChannelKind,
        val notificationId: NotificationId,
        override val body: String,
        override val url: String? = null,
        override val title: String? = null,
        override val onGoing: Boolean = false,
        override val autoCancel: Boolean = true,
        override val actions: List<NotificationCompat.Action> = emptyList(),
    ) : NotificationPayload
}
