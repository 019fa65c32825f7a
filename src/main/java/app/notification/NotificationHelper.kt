/*
 * Builds and posts notifications and registers their channels with the system notification
 * manager. createChannels needs to run before posting, since a builder is bound to a channel only
 * by id, and the channel's name, description, importance, vibration and badge come from
 * ChannelKind through the private lookup methods. Both createNotification and sendNotification go
 * through createBuilder, which turns a payload into a builder with a tap action. sendNotification
 * may then add a downloaded picture and posts the result, while createNotification only returns
 * the built Notification.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.bitmap.BitmapUtils
import app.uicommon.R
import app.uicommon.ext.UriUtils.parseUri

/**
 * 通知ヘルパー
 */
object NotificationHelper {

    // チャンネルの説明リソース
    private fun getChannelDescriptionRes(channel: ChannelKind): Int {
        return when (channel) {
            ChannelKind.POSITIONING -> R.string.notification_channel_positioning_description
            ChannelKind.NEWS -> R.string.notification_channel_news_description
            ChannelKind.INFORMATION -> R.string.notification_channel_information_description
        }
    }

    // チャンネル名リソース
    private fun getChannelNameRes(channel: ChannelKind): Int {
        return when (channel) {
            ChannelKind.POSITIONING -> R.string.notification_channel_positioning_name
            ChannelKind.NEWS -> R.string.notification_channel_news_name
            ChannelKind.INFORMATION -> R.string.notification_channel_information_name
        }
    }

    // チャンネルの重要度
    private fun getChannelImportance(channel: ChannelKind): Int {
        return when (channel) {
            ChannelKind.POSITIONING -> NotificationManager.IMPORTANCE_LOW
            ChannelKind.NEWS, ChannelKind.INFORMATION -> NotificationManager.IMPORTANCE_DEFAULT
        }
    }

    /**
     * Returns null if the service can't be obtained, and then sendNotification posts nothing and
     * reports no error.
     */
    private fun getNotificationManager(context: Context): NotificationManager? {
        return ContextCompat.getSystemService(context, NotificationManager::class.java)
    }

    private fun createBuilder(payload: NotificationPayload, context: Context): NotificationCompat.Builder {
        // タップすると遷移するようにする
        val uri = parseUri(payload.url)
        // A null uri sends the tap to the app's launcher activity; otherwise an ACTION_VIEW intent
        // lets the system pick a browser or an app that handles the link.
        val action = if (uri == null) {
            // URLがない場合はアプリを起動する
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        } else {
            // ブラウザと一般的な画面遷移を行う
            Intent(Intent.ACTION_VIEW, uri)
        }
        // FLAG_IMMUTABLE keeps the intent fixed once it is handed to the system, and Android 12
        // and later reject PendingIntents without a mutability flag. FLAG_UPDATE_CURRENT refreshes
        // the extras when an equal PendingIntent with request code 0 already exists.
        val contentIntent: PendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ action,
            /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        // setPriority only has an effect before Android 8.0; from then on the channel's importance
        // decides how the notification is shown.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, payload.channel.channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(payload.title)
            .setContentText(payload.body)
            .setContentIntent(contentIntent)
            .setAutoCancel(payload.autoCancel)
            .setOngoing(payload.onGoing)
        // Actions are added in list order, so the order of the payload's list is the order of the
        // buttons.
        payload.actions.forEach { builder.addAction(it) }
        return builder
    }

    /**
     * The when-mappings above have no else branch, so adding a ChannelKind entry forces each of
     * them to handle it before this compiles.
     */
    private fun createChannel(channel: ChannelKind, context: Context): NotificationChannel {
        return NotificationChannel(
            /* id = */ channel.channelId,
            /* name = */ context.getString(getChannelNameRes(channel)),
            /* importance = */ getChannelImportance(channel),
        ).apply {
            // バイブを有効にするかどうか
            enableVibration(channel.vibrationEnabled)
            // ドットを設定するかどうか
            if (channel == ChannelKind.POSITIONING) {
                // 現在地通知はドットを設定しない
                setShowBadge(false)
            }
            // 通知チャネルの説明
            description = context.getString(getChannelDescriptionRes(channel))
        }
    }

    /**
     * 通知を作成する
     *
     * @param context [Context]
     * @param serviceNotification [NotificationPayload.ServiceNotification]
     *@return [Notification]
     */
    fun createNotification(context: Context, serviceNotification: NotificationPayload.ServiceNotification): Notification {
        // Builds the notification without posting it and without a picture, because
        // ServiceNotification carries no image URL.
        return createBuilder(serviceNotification, context).build()
    }

    /**
     * すべてのチャネルを生成する
     * @param context [Context]
     */
    fun createChannels(context: Context) {
        // Returns without creating anything if the notification manager is unavailable. Creating a
        // channel whose id already exists only updates its name and description, so a changed
        // importance or vibration setting takes effect only for channels not yet created.
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java) ?: return
        // 定義したすべてのチャンネルを作成する
        for (channel in ChannelKind.values()) {
            notificationManager.createNotificationChannel(createChannel(channel, context))
        }
    }

    /**
     * 通知を送信する
     *
     * @param context [Context]
     * @param data [NotificationPayload.WithImage]
     */
    suspend fun sendNotification(context: Context, data: NotificationPayload.WithImage) {
        // Suspends while the picture loads. If imageUrl is null or loading returns null, the
        // notification is posted as plain text.
        val builder = createBuilder(data, context)
        // 画像URLが取得できる場合はBig Picture Styleにする
        val bitbitmapFactory = data.imageUrl?.let { imageUrl -> BitmapUtils.loadImageBitmap(context, imageUrl) }
        if (bitbitmapFactory != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitbitmapFactory))
        }
        val notification = builder.build()
        // 通知の送信
        val notificationManager = getNotificationManager(context)
        // For NEWS and INFORMATION each read of value draws a new random id, so every send adds a
        // separate notification, while POSITIONING always uses 1 and replaces the previous one.
        notificationManager?.notify(data.notificationId.value, notification)
    }
}
