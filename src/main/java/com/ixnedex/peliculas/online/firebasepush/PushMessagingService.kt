/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message schedules a one-time
 * PushMessageWorker and may post a system notification. Each new registration token is saved and,
 * when possible, uploaded. onCreate fills the lateinit fields from the application component
 * before onMessageReceived or onNewToken read them. Messages whose action contains private_chat
 * post a notification that opens ChatHomeActivity; all others post one that opens MainActivity,
 * each on its own channel with a fixed notification id.
 */
package com.ixnedex.peliculas.online.firebasepush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixnedex.peliculas.online.MovieApplication
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity
import com.ixnedex.peliculas.online.ui.main.MainActivity
import app.data.observer.CallbackObserver
import app.movie.usecase.ListUseCase
import app.movie.usecase.PushTokenParams
import app.network.ApiRepository
import app.prefs.storage.SharedPrefStorage
import app.util.NetworkUtils
import app.util2.DebugLog
import app.util2.SdkUtils

class PushMessagingService : FirebaseMessagingService() {

    lateinit var sharedPrefStorage: SharedPrefStorage

    lateinit var apiRepository : ApiRepository

    lateinit var pushTokenUseCase : ListUseCase

    /**
     * Assumes the application object is a MovieApplication; the cast throws otherwise. All three
     * fields are set here because the methods below use them without checks.
     */
    override fun onCreate() {
        super.onCreate()
        sharedPrefStorage = (applicationContext as MovieApplication).getComponent().getSharedPrefStorage()
        apiRepository = (applicationContext as MovieApplication).getComponent().getApiRepository()
        pushTokenUseCase = ListUseCase(apiRepository)
    }

    /**
     * Exceptions raised while handling a message are caught and printed rather than thrown.
     * Missing data keys just become null.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        try {
            DebugLog.INSTANCE.debug("DCM", "===>onMessageReceived: " + remoteMessage.from)
            if (remoteMessage.data.isNotEmpty())
                DebugLog.INSTANCE.debug("DCM", "===Message data payload: " + remoteMessage.data)

            val user_id = getDataValue(remoteMessage.data,"user_id")
            val action = getDataValue(remoteMessage.data,"action")

            // The worker is scheduled for every message, before and regardless of which
            // notification, if any, is shown.
            enqueuePushWorker()

            // This is a substring match, so an action such as x_private_chat_y also takes this
            // path. A null action, as when the key is absent, goes to the main notification.
            if (action != null && action.contains("private_chat")) {
                remoteMessage.notification?.let { notify ->
                    val title = notify.title ?: getString(R.string.app_name)
                    // A missing title or body falls back to the app name here. The main path below
                    // instead shows nothing when the body is null.
                    val body = notify.body?: getString(R.string.app_name)
                    showPrivateChatNotification(title, body, user_id)
                }
            } else {
                remoteMessage.notification?.let { notify ->
                    notify.body?.let { b ->
                        showMainNotification(b)
                    }
                }
            }
        }catch (ex : Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The token is saved locally even when the user is logged out or offline. It is sent to the
     * server only when both checks pass, with the stored id and user_token naming the account, and
     * the reply goes to PushTokenCallback.
     */
    override fun onNewToken(token: String) {
        DebugLog.INSTANCE.debug("DCM","=====>pushToken=$token")
        if (token.isNotEmpty()) {
            sharedPrefStorage.put("push_tokens", token)
            if (sharedPrefStorage.isLoggedIn() && NetworkUtils.instance.isNetworkConnected(this)) {
                val userId = sharedPrefStorage.read("id", Long::class) as Long
                val userToken = sharedPrefStorage.read("user_token", String::class) as String
                val input = PushTokenParams(userId, userToken, token)
                this.pushTokenUseCase.execute(input, CallbackObserver(PushTokenCallback()))
            }
        }
    }

    /**
     * Returns the value stored under key, or null when the payload map has no such key.
     */
    fun getDataValue(data: MutableMap<String, String>, key : String) : String? {
        try {
            return if (data.containsKey(key)) {
                data[key]
            }else null
        } catch(ex : Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * The request carries no input data and no constraints.
     */
    fun enqueuePushWorker() {
        val request = OneTimeWorkRequest.Builder(PushMessageWorker::class.java)
            .build()
        WorkManager.getInstance(applicationContext)
            .beginWith(request)
            .enqueue()
    }

    /**
     * Posts a high-importance notification that opens ChatHomeActivity. An empty body posts
     * nothing.
     */
    fun showPrivateChatNotification(title: String, body : String, userId: String?) {
        try {
            if (body.isEmpty()) return

            val intent = Intent(this, ChatHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets the PendingIntent be sent only once. FLAG_IMMUTABLE is required
            // on Android 12 and later. Request code 0 is shared with showMainNotification, but the
            // different target activities keep the two PendingIntents distinct.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            val channelId: String = packageName + ".N4"
            val defaultSoundUri : Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_chat_notification_24dp)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android 8. Creating a channel that already exists leaves
            // any settings the user changed as they are.
            if (SdkUtils.INSTANCE.isOreoOrLater()) {
                val notificationChannel = NotificationChannel(channelId,
                    packageName + "_CHANNEL4", NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // Because the id is fixed, each new private-chat notification replaces the previous
            // one. The main notification uses id 0, so the two kinds never replace each other.
            val notificationId = 1
            notificationManager.notify(notificationId, notificationBuilder.build())
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Follows the same steps as showPrivateChatNotification, but uses the app name as title,
     * MainActivity as target, channel .N3 at default importance and notification id 0.
     */
    fun showMainNotification(body : String) {
        try {
            if (body.isEmpty()) return

            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            val channelId: String = packageName + ".N3"
            val defaultSoundUri : Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification_24dp)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (SdkUtils.INSTANCE.isOreoOrLater()) {
                val notificationChannel = NotificationChannel(channelId,
                    packageName + "_CHANNEL1", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(notificationChannel)
            }

            val notificationId = 0
            notificationManager.notify(notificationId, notificationBuilder.build())
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}
