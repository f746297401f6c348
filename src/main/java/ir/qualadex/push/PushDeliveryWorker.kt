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
import unnamed.NotificationChannels
import unnamed.PushNetworkException
import unnamed.PushNotifier
import unnamed.PushServiceException
import unnamed.PushStore
import unnamed.SyncChannelConfig

class PushDeliveryWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
  override fun doWork(): Result {
    // Missing input, or a session no longer matching the stored one, drops the delivery without
    // retrying.
    val sessionHash = inputData.getString("session") ?: return Result.Success()
    val deliveryId = inputData.getString("delivery") ?: return Result.Success()

    val settings = PushStore.load(applicationContext)
    if (sessionHash != settings.optString("session")) {
      return Result.Success()
    }

    return try {
      PushNotifier.INSTANCE.deliverNotificationById(applicationContext, deliveryId, sessionHash)
      Result.Success()
    } catch (e: PushServiceException) {
      Result.Success()
    } catch (e: PushNetworkException) {
      Result.Success()
    } catch (e: Exception) {
      if (runAttemptCount < MAX_RETRIES) Result.Retry() else Result.Failure()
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
      NotificationChannels.init()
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
    // The mask clears the sign bit and ids below 1000 are raised to 1000, e.g. hash 42 gives 1000,
    // keeping clear of id 42 used by DirectPushService.
    val notificationId = (id.hashCode() and 0x7fffffff).let { if (it < 1000) 1000 else it }
    return ForegroundInfo(notificationId, notification, 0)
  }

  companion object {
    private const val MAX_RETRIES = 8
  }
}
