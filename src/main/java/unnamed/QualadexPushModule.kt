/*
 * Declares a module named QualadexPush that emits a notification event and exposes async functions
 * and properties to its host. Every function and property except permissionSnapshot goes through
 * call, which wraps this module and an integer kind in a PushServiceLambda and invokes it with the
 * caller's arguments. permissionSnapshot instead reads platform state directly through appContext.
 */
package unnamed

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class QualadexPushModule : StateHolder() {

  /**
   * Looked up again on each access; requireNotNull throws IllegalArgumentException when the host
   * has no current context.
   */
  private val appContext: Context
    get() = requireNotNull(host().contextHolder.currentContext()).applicationContext

  override fun createDefinition() = ModuleDefinition {
    Name("QualadexPush")
    Events("notification")

    // PushNotifier calls the live module's listener and is cleared on destroy so a stale one is not reached.
    onCreate { PushNotifier.pushListener = PushServiceLambda(this@QualadexPushModule, 0) }
    onDestroy { PushNotifier.pushListener = null }

    AsyncFunction("configure") { api: String, session: String, token: String, chatHost: String? ->
      call(2, api, session, token, chatHost)
    }
    AsyncFunction("clear") { call(4) }

    AsyncFunction("getFcmToken") { promise: Promise -> call(3, promise) }
    AsyncFunction("setDirect") { direct: Boolean -> call(1, direct) }

    AsyncFunction("catchUp") { call(5) }

    Property("status") { call(6) }
    Property("permissionSnapshot") {
      buildMap { appContext.let { context ->
        put("notifications", if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "granted" else "denied")
        // Added only on Android 12 and later, where canScheduleExactAlarms exists; on older
        // versions the key is left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) put("exactAlarms", if ((context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()) "granted" else "denied")
        // Stores the helper's own return value rather than a granted or denied string.
        put("batteryOptimizations", QualadexPushSystemSettings.isIgnoringBatteryOptimizations(context))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) put("postNotifications", if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) "granted" else "denied")
      } }
    }
    // Reading this property triggers call(8) and always yields null.
    Property("openBatterySettings") { call(8); null }
    Property("permissions") { call(7) }
  }

  /**
   * The vararg arguments arrive as one array, which is passed whole to invoke.
   */
  private fun call(kind: Int, vararg args: Any?) = PushServiceLambda(this, kind).invoke(args)

  companion object {
    @JvmStatic fun getAppContext(module: QualadexPushModule) = module.appContext
  }
}
