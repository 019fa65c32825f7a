/*
 * Handles Firebase Cloud Messaging callbacks. New tokens go to the injected NotificationUseCase.
 * Incoming messages are filtered through Repro, turned into a NotificationPayload.WithImage and
 * shown with NotificationHelper, and only then marked as received in Repro. Each callback starts
 * its work on a private coroutine scope, so the callback itself returns without waiting.
 */
package com.au.melvono.safetynavi.familyshare.service

import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.notification.ChannelKind
import app.notification.NotificationHelper
import app.notification.NotificationPayload
import usecase.notification.NotificationUseCase

@AndroidEntryPoint
class AnshinFirebaseMessagingService : HiltAnshinMessagingService() {

    /**
     * Set by Hilt injection and read only inside coroutines started from the callbacks.
     */
    @Inject lateinit var userCase: NotificationUseCase

    /**
     * With SupervisorJob, a failure in one launched coroutine does not cancel the scope, so later
     * tokens and messages are still handled.
     */
    private val notificationScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default) + CoroutineName("NotificationWorkerScope")

    override fun onNewToken(token: String) {
        notificationScope.launch {
            userCase.registerToken(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        notificationScope.launch {
            // If Repro says the app should not handle the message, or has already seen it, nothing
            // is shown and the message is not marked as received.
            if (!isPushNotificationHandlable(message.data)) {
                return@launch
            }
            // A null payload means no notification is shown, but the message is still marked as
            // received below.
            buildNotificationInfo(message)?.also { notificationInfo ->
                NotificationHelper.sendNotification(context = this@AnshinFirebaseMessagingService, data = notificationInfo)
            }
            Repro.markPushNotificationReceived(this@AnshinFirebaseMessagingService, message.data)
        }
    }

    /**
     * Returns null if the notification part has no body or no channel id, or if the channel id
     * matches no ChannelKind; the return inside the let exits this whole function.
     */
    private fun buildNotificationInfo(message: RemoteMessage): NotificationPayload.WithImage? {
        return message.notification?.body?.let { body ->
            val channelKind = message.notification?.channelId?.let { ChannelKind.findByChannelId(it) }
                ?: return null
            // The id comes from the channel kind, so every message on the same channel uses one
            // notification id.
            val notificationId = channelKind.notificationId
            // Taken from the data map, not the notification part, and null when the key is absent.
            val url = message.data["url"]
            val title = message.notification?.title
            val imageUrl = message.notification?.imageUrl?.toString()
            val notificationInfo = NotificationPayload.WithImage(
                channel = channelKind,
                notificationId = notificationId,
                body = body,
                url = url,
                title = title,
                imageUrl = imageUrl
            )
            notificationInfo
        }
    }

    private fun isPushNotificationHandlable(data: Map<String, String>): Boolean {
        return Repro.applicationShouldHandlePushNotification(this, data) &&
            !Repro.isAlreadyReceivedPushNotification(this, data)
    }
}
