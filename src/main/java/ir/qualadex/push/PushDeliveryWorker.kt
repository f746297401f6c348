/*
 * Worker that delivers one notification by id for a session. It drops work whose inputs are
 * missing or whose session no longer matches the stored one. Service and network exceptions count
 * as done, while other errors retry up to a limit. When run as expedited work, it supplies its own
 * foreground notification.
 */
package ir.qualadex.push

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.qualadex.app.R
import unnamed.ChannelConfig
import unnamed.PushNetworkException
import unnamed.PushNotifier
import unnamed.PushServiceException
import unnamed.PushStore
import unnamed.SyncChannelConfig

class PushDeliveryWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
  override fun doWork(): Result {
    // Missing input returns success rather than failure, so malformed work is dropped without
    // retrying.
    val sessionHash = inputData.getString("session") ?: return Result.success()
    val deliveryId = inputData.getString("delivery") ?: return Result.success()

    val settings = PushStore.load(applicationContext)
    // If the session has changed since the work was enqueued, the delivery is stale and is
    // skipped.
    if (sessionHash != settings.optString("session")) {
      return Result.success()
    }

    return try {
      PushNotifier.INSTANCE.deliverNotificationById(applicationContext, deliveryId, sessionHash)
      Result.success()
    } catch (e: PushServiceException) {
      Result.success()
    } catch (e: PushNetworkException) {
      Result.success()
    } catch (e: Exception) {
      // Runs with runAttemptCount 0 to 7 retry; the run with count 8 fails.
      if (runAttemptCount < MAX_RETRIES) Result.retry() else Result.failure()
    }
  }

  /**
   * Supplies the foreground notification on the "qualadex.sync" channel, creating the channel first
   * on API 26 and up.
   */
  override fun getForegroundInfo(): ForegroundInfo {
    val ctx = applicationContext
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationManager = ctx.getSystemService(NotificationManager::class.java)
      val channel = SyncChannelConfig.createChannel()
      ChannelConfig.applyDefaults(channel)
      notificationManager.createNotificationChannel(channel)
    }

    val builder = NotificationCompat.Builder(ctx, "qualadex.sync")
    builder.setSmallIcon(R.drawable.ic_launcher_foreground)
    builder.setContentTitle("در حال دریافت پیام جدید")
    builder.setOngoing(true)
    builder.setSilent(true)

    val notification = builder.build()
    // Masks off the sign bit and lifts small values to at least 1000; for example, a hash of -5
    // becomes 2147483643, while a hash of 7 becomes 1000.
    val notificationId = (id.hashCode() and 0x7fffffff).let { if (it < 1000) 1000 else it }
    return ForegroundInfo(notificationId, notification, 0)
  }

  companion object {
    private const val MAX_RETRIES = 8
  }
}
