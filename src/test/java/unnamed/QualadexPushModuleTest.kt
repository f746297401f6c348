/*
 * Robolectric tests that drive the QualadexPush module through the React host by function and
 * property name, as the JS side would. Before each test, a synchronous WorkManager is installed,
 * MainActivity is set up and the application's host is kept. Outcomes are checked through the
 * state PushStore reads back, Robolectric's records of notifications and of started or stopped
 * services, the unique catch-up work, and events sent to host listeners.
 */
package unnamed

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.google.firebase.FirebaseApp
import ir.qualadex.app.MainActivity
import ir.qualadex.push.DirectPushService
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class QualadexPushModuleTest {
  private val app: Application = RuntimeEnvironment.getApplication()
  private lateinit var host: ReactHost
  /**
   * A getter, so each use calls PushStore.read again and sees what the latest call wrote.
   */
  private val store get() = PushStore.INSTANCE.read(app)
  private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

  @Before fun start() {
    // The synchronous executor runs enqueued work on the calling thread, so work state can be
    // checked as soon as a call returns.
    WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    Robolectric.buildActivity(MainActivity::class.java).setup()
    host = (app as ReactApplication).reactHost
  }

  private fun call(function: String, vararg args: Any?): Any? {
    val result = host.callFunction("QualadexPush", function, args.toList())
    // Idles the main looper first so anything posted there has run before the one-second wait. A
    // failed call surfaces as ExecutionException and a slow one as TimeoutException.
    shadowOf(Looper.getMainLooper()).idle()
    return result.get(1, TimeUnit.SECONDS)
  }
  private fun read(property: String) = host.readProperty("QualadexPush", property)
  private fun configure(session: String, chatHost: String? = null, api: String = API) = call("configure", api, session, "tok", chatHost)
  private fun postNotification() = app.getSystemService(NotificationManager::class.java)
    .notify(1, Notification.Builder(app, "c").setSmallIcon(android.R.drawable.star_on).build())
  private fun catchUpQueued() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("qualadex-push-catchup").get()
    .any { it.state == WorkInfo.State.ENQUEUED }
  /**
   * Robolectric hands back and removes the earliest recorded start. Each check therefore consumes
   * one intent and sees only that one.
   */
  private fun serviceStarted() = shadowOf(app).nextStartedService?.component?.className == DirectPushService::class.java.name
  private fun serviceStopped() = shadowOf(app).nextStoppedService?.component?.className == DirectPushService::class.java.name

  @Test fun configureStoresSessionPrunesLedgerAndSchedulesCatchUp() {
    val ledger = app.getSharedPreferences("qualadex.push.ledger", 0)
    val now = System.currentTimeMillis()
    // 86_400_000 ms is one day, so "old" is eight days back. Configure is expected to drop it but
    // keep "new" and the non-long "odd".
    ledger.edit().putLong("old", now - 8 * 86_400_000L).putLong("new", now).putString("odd", "x").commit()
    call("setDirect", true)
    postNotification()
    // The trailing slash is expected to be dropped when stored, and a null chat host stored as an
    // empty string.
    configure("s1", api = "$API/")
    assertEquals(listOf(API, "s1", "tok", ""), listOf("api", "session", "token", "chat_host").map(store::optString))
    assertTrue(serviceStopped() && notifications.isEmpty())
    assertEquals(setOf("new", "odd"), ledger.all.keys)
    assertSame(app, FirebaseApp.getInstance().applicationContext)
    assertTrue(catchUpQueued())
    call("setDirect", true)
    // Clears earlier starts so that serviceStarted sees only what this second configure does.
    shadowOf(app).clearStartedServices()
    configure("s1")
    assertTrue(store.optBoolean("direct") && serviceStarted())
  }

  @Test fun configureChecks() {
    // An http API, a chat host outside example.com and the bare example.com are each expected to
    // be rejected, while chat.example.com is accepted further down.
    for ((api, chat) in listOf("http://api.example.com/api/mobile/v1" to null, API to "chat.other.com", API to "example.com")) {
      // CompletableFuture.get wraps the module's failure, so the cause holds the
      // IllegalArgumentException.
      val e = assertThrows(ExecutionException::class.java) { call("configure", api, "s", "t", chat) }
      assertTrue(e.cause is IllegalArgumentException)
    }
    assertEquals("", store.optString("session"))
    // Leaving out the chat host argument entirely is expected to succeed, just like passing null.
    assertNull(host.callFunction("QualadexPush", "configure", listOf(API, "s", "t")).get(1, TimeUnit.SECONDS))
    assertEquals("", store.optString("chat_host"))
    configure("s", "chat.example.com")
    assertEquals("chat.example.com", store.optString("chat_host"))
    assertTrue(store.optBoolean("direct") && serviceStarted())
  }

  @Test fun setDirect() {
    call("setDirect", true)
    assertTrue(store.optBoolean("direct") && !serviceStarted())
    configure("s1")
    call("setDirect", true)
    assertTrue(store.optBoolean("direct") && serviceStarted())
    call("setDirect", false)
    assertFalse(store.optBoolean("direct"))
    assertTrue(serviceStopped())
  }

  @Test fun getFcmToken() {
    configure("s1")
    val token = call("getFcmToken") as String
    assertTrue(token.isNotBlank())
    // This token is requested without idling the looper, and the session changes before the looper
    // runs. That request is expected to resolve to null rather than to a token.
    val stale = host.callFunction("QualadexPush", "getFcmToken", listOf())
    configure("s2")
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(stale.get())
    configure("s2", "chat.example.com")
    assertNull(call("getFcmToken"))
  }


  @Test fun clear() {
    configure("s1")
    postNotification()
    call("clear")
    assertTrue(serviceStopped() && notifications.isEmpty())
    assertFalse(store.has("session"))
  }

  @Test fun catchUp() {
    configure("s1")
    // Cancelling first shows that catchUp itself enqueues the work, not the earlier configure.
    WorkManager.getInstance(app).cancelAllWork().result.get()
    call("catchUp")
    assertTrue(catchUpQueued())
  }

  @Test fun status() {
    call("setDirect", true)
    shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    PushNotifier.active = true
    assertEquals(mapOf("direct" to true, "connected" to true, "permission" to true, "battery_exempt" to true), read("status"))
  }

  @Test fun permissionSnapshotAndPermissions() {
    shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    assertEquals(mapOf("notifications" to "granted", "exactAlarms" to "denied", "batteryOptimizations" to false,
      "postNotifications" to "granted"), read("permissionSnapshot"))
    // With none of these permissions declared, each entry is expected as not_declared, and
    // file_picker as not_required.
    val none = listOf("microphone", "camera", "photos", "storage", "sms", "location").associateWith { "not_declared" }
    assertEquals(none + ("file_picker" to "not_required"), read("permissions"))
  }

  @Test fun permissionRules() {
    val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
    info.requestedPermissions = arrayOf("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
      "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
      "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
      "android.permission.ACCESS_COARSE_LOCATION")
    shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
      "android.permission.ACCESS_COARSE_LOCATION")
    // Only the partial grants are given, so photos and location read as limited. Storage is
    // expected as not_required even though READ_EXTERNAL_STORAGE is declared.
    assertEquals(mapOf("microphone" to "granted", "camera" to "not_granted", "photos" to "limited", "storage" to "not_required",
      "sms" to "not_declared", "location" to "limited", "file_picker" to "not_required"), read("permissions"))
    shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.ACCESS_FINE_LOCATION")
    assertEquals(listOf("granted", "granted"), (read("permissions") as Map<*, *>).let { listOf(it["photos"], it["location"]) })
    // With the package removed, its info can't be looked up, and every entry but file_picker is
    // expected as unknown.
    shadowOf(app.packageManager).removePackage(app.packageName)
    assertEquals(setOf("unknown"), (read("permissions") as Map<*, *>).filterKeys { it != "file_picker" }.values.toSet())
  }

  @Test fun openBatterySettings() {
    assertNull(read("openBatterySettings"))
    val started = shadowOf(app).nextStartedActivity
    assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", started.action)
    // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, hence this
    // check.
    assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
  }

  @Test fun shownNotificationReachesListeners() {
    val events = ArrayList<Any>()
    host.addEventListener { module, event, body -> events.add(listOf(module, event, body)) }
    ApiServer().use { api ->
      api.addDevice("tok", "s1")
      configure("s1", api = api.url())
      val id = api.deliver("s1", "e1", "Hi", "ding", "chat")
      // Expected to post one notification and emit one "notification" event whose body carries
      // only the delivery id.
      PushNotifier.INSTANCE.deliverNotificationById(app, id, "s1")
      assertEquals(1, notifications.size)
      assertEquals(listOf(listOf("QualadexPush", "notification", mapOf("delivery_id" to id))), events)
    }
    // destroy calls each module's onHostStop, which is expected to clear the static listener.
    host.destroy()
    assertNull(PushNotifier.pushListener)
  }

  private companion object {
    const val API = "https://api.example.com/api/mobile/v1"
  }
}
