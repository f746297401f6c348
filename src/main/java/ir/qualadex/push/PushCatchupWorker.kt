/*
 * Background worker that, while holding the PushNotifier lock, sends any pending FCM token to the
 * server when no chat host is set, then fetches pending notifications. It succeeds only when the
 * fetch succeeds and no token remains pending; otherwise it retries.
 */
package ir.qualadex.push

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.json.JSONObject
import unnamed.PendingAction
import unnamed.PushNetworkException
import unnamed.PushNotifier
import unnamed.PushServiceException
import unnamed.PushStore

class PushCatchupWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
  override fun doWork(): Result {
    // onNewToken takes the same lock, so a new token cannot be saved while this run is handling
    // the pending one.
    synchronized(PushNotifier.INSTANCE) {
      try {
        val settings = PushStore.load(applicationContext)
        if (settings.optString("token").isBlank()) {
          return Result.success()
        }

        val pendingFcm = settings.optString("fcm_pending")
        if (pendingFcm.isNotBlank()) {
          val chatHost = settings.optString("chat_host")
          if (chatHost.isBlank()) {
            val body = JSONObject().put("fcm_token", pendingFcm)
            PushNotifier.sendApiRequest(PushNotifier.INSTANCE, applicationContext, "/notifications/device", body, null, 0x10)
            PushStore.save(applicationContext, PendingAction(pendingFcm, 2))
          }
        }

        val fetched = PushNotifier.INSTANCE.fetchPendingNotifications(applicationContext)
        if (fetched) {
          val stillPending = PushStore.load(applicationContext).optString("fcm_pending")
          if (stillPending.isBlank()) {
            return Result.success()
          }
        }

        return Result.retry()
      } catch (e: PushServiceException) {
        // Service and network exceptions end the work as success, so they are never retried.
        return Result.success()
      } catch (e: PushNetworkException) {
        return Result.success()
      } catch (e: Exception) {
        // Runs with runAttemptCount 0 to 7 retry; the run with count 8, the ninth, fails.
        return if (runAttemptCount < MAX_RETRIES) Result.retry() else Result.failure()
      }
    }
  }

  companion object {
    private const val MAX_RETRIES = 8
  }
}
