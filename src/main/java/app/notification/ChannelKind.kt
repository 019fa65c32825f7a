/*
 * Defines each notification channel the app posts to, pairing its channel id with the source of
 * its notification ids and whether the channel vibrates; the channel-building and posting code
 * read these values.
 */
package app.notification

enum class ChannelKind(
    val channelId: String,
    val notificationId: NotificationId,
    val vibrationEnabled: Boolean
) {
    POSITIONING(
        channelId = "positioning",
        notificationId = NotificationId.POSITIONING,
        vibrationEnabled = false
    ),
    NEWS(
        channelId = "news",
        notificationId = NotificationId.NEWS,
        vibrationEnabled = true
    ),
    INFORMATION(
        channelId = "information",
        notificationId = NotificationId.INFORMATION,
        vibrationEnabled = true
    );

    companion object {
        /**
         * Returns null when no entry has exactly this id.
         */
        fun findByChannelId(channelId: String): ChannelKind? =
            entries.find { it.channelId == channelId }
    }
}
