/*
 * Provides the shared setup for push tests that run under Robolectric. Before each test it
 * registers device token t1 for session s1 on a fresh ApiServer, stores the matching
 * SessionSyncLambda in PushStore, and starts WorkManager with a synchronous executor so that
 * enqueued work runs inline. Tests then push intents through the Firebase service with fcm or
 * fcmMessage, read unique work, and poll with await. After each test the server is closed.
 */
package ir.qualadex.push

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import unnamed.PushStore
import unnamed.SessionSyncLambda

/** Settings for session s1 with token t1 against the API stand-in; WorkManager in test mode. */
abstract class PushTestBase {
  lateinit var api: ApiServer
  val ctx: Application get() = RuntimeEnvironment.getApplication()
  /**
   * Robolectric shadow of the notification manager, so tests can read the notifications that were
   * posted.
   */
  val nm get() = shadowOf(ctx.getSystemService(NotificationManager::class.java))
  val work get() = WorkManager.getInstance(ctx)

  @Before fun startApi() {
    api = ApiServer().apply { addDevice("t1", "s1") }
    PushStore.INSTANCE.update(ctx, SessionSyncLambda(api.url(), "s1", "t1", null))
    // Because the executor is synchronous, work enqueued while a message is handled has already
    // run when the call returns.
    WorkManagerTestInitHelper.initializeTestWorkManager(ctx, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
  }

  @After fun stopApi() = api.close()

  fun fcm(action: String, vararg extras: Pair<String, String>) {
    // Builds a fresh service for each call with the action and string extras, then drives onCreate
    // and onStartCommand with flags 0 and startId 1.
    Robolectric.buildService(QualadexFirebaseService::class.java, Intent(action).apply { extras.forEach { putExtra(it.first, it.second) } }).create().startCommand(0, 1)
  }

  fun fcmMessage(vararg extras: Pair<String, String>) = fcm(FirebaseMessagingService.ACTION_MESSAGE, *extras)

  /**
   * Blocks on the returned future, which the synchronous executor has usually completed already.
   */
  fun uniqueWork(name: String) = work.getWorkInfosForUniqueWork(name).get()

  /** Runs the main looper until the condition holds (5 s at most). */
  fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
      // Throws IllegalStateException once 5000 ms have passed without the condition holding.
      check(System.currentTimeMillis() < end) { "condition not met" }
      // Idles the main looper so that posted callbacks run, then sleeps 20 ms so other threads can
      // make progress before the next check.
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }
}
