/*
 * Firebase messaging service that turns data messages into WorkManager delivery jobs and reacts to
 * token refreshes and dropped messages. Each handler returns early when a chat host is configured.
 * Valid messages for the current session enqueue a unique PushDeliveryWorker job, while new tokens
 * are saved and a catch-up is scheduled.
 */
package ir.qualadex.push

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import unnamed.PendingAction
import unnamed.PushNotifier
import unnamed.PushStore

class QualadexFirebaseService : FirebaseMessagingService() {
  override fun onMessageReceived(message: RemoteMessage) {
    val settings = PushStore.load(this)
    if (settings.optString("chat_host").isNotBlank()) {
      return
    }
    val messageSession = message.data["session_id"]
    // A message without session_id yields null, which never equals the stored string.
    if (messageSession != settings.optString("session")) {
      return
    }
    val deliveryId = message.data["delivery_id"] ?: return
    val sessionHash = message.data["session_id"] ?: return
    val isHighPriority = message.priority == RemoteMessage.PRIORITY_HIGH

    // Accepts only positive decimal ids of 1 to 19 digits with no leading zero, so 42 passes but
    // 042 and 0 do not.
    if (!deliveryId.matches(Regex("[1-9][0-9]{0,18}"))) {
      return
    }
    // After the equality check above, sessionHash can be blank only when the stored session is
    // blank too.
    if (sessionHash.isBlank()) {
      return
    }

    val workRequest = OneTimeWorkRequestBuilder<PushDeliveryWorker>()
      .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
      .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
      .setInputData(workDataOf(Pair("delivery", deliveryId), Pair("session", sessionHash)))
      .apply {
        // High-priority messages request expedited work and fall back to normal work when out of
        // quota; this is the case where getForegroundInfo may be called.
        if (isHighPriority) {
          setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }
      }
      .build()

    // The name combines session and delivery id, so a duplicate message for the same delivery
    // appends to or replaces the existing job instead of running alongside it.
    WorkManager.getInstance(this).enqueueUniqueWork(
      "qualadex-delivery:" + sessionHash + ":" + deliveryId,
      ExistingWorkPolicy.APPEND_OR_REPLACE,
      workRequest
    )
  }

  override fun onNewToken(token: String) {
    // Shares the lock with PushCatchupWorker, so saving a token here and reading it there cannot
    // interleave.
    synchronized(PushNotifier.INSTANCE) {
      val settings = PushStore.load(this)
      if (settings.optString("chat_host").isNotBlank()) {
        return
      }
      val authToken = settings.optString("token")
      if (authToken.isBlank()) {
        return
      }
      PushStore.save(this, PendingAction(token, 3))
      PushNotifier.schedulePushCatchup(this)
    }
  }

  /**
   * When the server reports dropped messages, a catch-up is scheduled in their place.
   */
  override fun onDeletedMessages() {
    val settings = PushStore.load(this)
    if (settings.optString("chat_host").isNotBlank()) {
      return
    }
    PushNotifier.schedulePushCatchup(this)
  }

  companion object {
    const val DEFAULT_PRIORITY = 0
  }
}
