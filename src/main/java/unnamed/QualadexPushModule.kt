package unnamed

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessaging

class QualadexPushModule : StateHolder() {

  /**
   * Throws when no context is current; the application context is used rather than the current
   * one.
   */
  private val appContext: Context
    get() = requireNotNull(host().contextHolder.currentContext()).applicationContext

  override fun createDefinition() = ModuleDefinition {
    Name("QualadexPush")
    Events("notification")

    // The registry holds the live module and is cleared on destroy so a stale one is not reached.
    onCreate { PushRegistry.holder = this@QualadexPushModule }
    onDestroy { PushRegistry.holder = null }

    AsyncFunction("configure") { ctx: String, ch: String, tz: String, ver: String? ->
      PushSettings.prefs(appContext).edit()
          .putString(PushSettings.CTX, ctx).putString(PushSettings.CHANNEL, ch)
          .putString(PushSettings.TZ, tz).putString(PushSettings.VERSION, ver).apply()
    }
    AsyncFunction("clear") {
      val context = appContext
      // Only the context key is removed; channel, time zone, version and direct stay stored.
      PushSettings.prefs(context).edit().remove(PushSettings.CTX).apply()
      WorkManager.getInstance(context).cancelUniqueWork(PushSettings.TICK)
      WorkManager.getInstance(context).cancelUniqueWork(PushSettings.CATCH_UP)
      QualadexPushStatus.set(QualadexPushStatus.IDLE)
    }

    AsyncFunction("getFcmToken") { promise: Promise ->
      FirebaseMessaging.getInstance().token
          .addOnCompleteListener { if (it.isSuccessful) promise.resolve(it.result) else promise.reject(it.exception) }
    }
    AsyncFunction("setDirect") { direct: Boolean ->
      val context = appContext
      PushSettings.prefs(context).edit().putBoolean(PushSettings.DIRECT, direct).apply()
    }

    AsyncFunction("catchUp") {
      // REPLACE drops any pending catch-up, so at most one is queued.
      WorkManager.getInstance(appContext).enqueueUniqueWork(
        PushSettings.CATCH_UP, ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<QualadexTickWorker>().build())
    }

    Property("status") { readSnapshot()["status"] }
    Property("permissionSnapshot") {
      buildMap { appContext.let { context ->
        put("notifications", if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "granted" else "denied")
        // Exact-alarm and post-notification keys are absent below the API levels that introduced
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) put("exactAlarms", if ((context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()) "granted" else "denied")
        put("batteryOptimizations", QualadexPushSystemSettings.isIgnoringBatteryOptimizations(context))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) put("postNotifications", if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) "granted" else "denied")
      } }
    }
    // Reading this property opens the settings screen; its value is always null.
    Property("openBatterySettings") { QualadexPushSystemSettings.openBatteryOptimizationSettings(appContext); null }
  }
}
