/*
 * Robolectric tests of PushDeliveryWorker and its FCM trigger. A high-priority message enqueues
 * expedited unique work named by session and delivery. The worker posts a notification on a
 * per-tone channel and sends a receipt. The tests map server errors and attempt counts to success,
 * retry or failure, and check that disabled notifications and blocked channels are reported.
 */
package ir.qualadex.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.net.Uri
import android.provider.Settings
import androidx.work.ListenableWorker.Result
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import ir.qualadex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PushNotifier
import unnamed.PushStore
import unnamed.SessionSyncLambda

@RunWith(RobolectricTestRunner::class)
class PushDeliveryTest : PushTestBase() {
  /**
   * Builds the worker on a SynchronousExecutor with delivery id, session s1 and a run-attempt
   * count that decides between retry and failure.
   */
  private fun deliveryWorker(id: String, attempt: Int = 0) = TestWorkerBuilder.from(ctx, PushDeliveryWorker::class.java, SynchronousExecutor())
    .setInputData(workDataOf("delivery" to id, "session" to "s1")).setRunAttemptCount(attempt).build()

  @Test fun fcmMessageEnqueuesExpeditedDeliveryThatShowsIt() {
    val id = api.deliver("s1", "e1", "Hi", "bell", "chat")
    fcmMessage("delivery_id" to id, "session_id" to "s1", "priority" to "high")
    // Neither the message with delivery 042 nor the one for session s2 may create work under its
    // name.
    fcmMessage("delivery_id" to "042", "session_id" to "s1")
    fcmMessage("delivery_id" to "7", "session_id" to "s2")
    val info = uniqueWork("qualadex-delivery:s1:$id").single()
    // Reads the stored WorkSpec directly, because the expedited flag is checked there.
    assertTrue(WorkManagerImpl.getInstance(ctx).workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!.expedited)
    assertTrue(uniqueWork("qualadex-delivery:s1:042").isEmpty() && uniqueWork("qualadex-delivery:s2:7").isEmpty())
    WorkManagerTestInitHelper.getTestDriver(ctx)!!.setAllConstraintsMet(info.id)
    assertEquals(listOf("received"), api.receipts(id))
  }

  /**
   * Fetches the NotificationManager again on each access.
   */
  private val channels get() = ctx.getSystemService(NotificationManager::class.java)

  @Test fun deliveryWorkerPostsNotificationAndReceipt() {
    val id = api.deliver("s1", "e1", "Hi", "bell", "chat")
    assertEquals(Result.success(), deliveryWorker(id).doWork())
    val n = nm.allNotifications.single()
    // The channel id is built from kind and tone: chat with bell gives qualadex.chat.bell.v1.
    assertEquals("qualadex.chat.bell.v1", n.channelId)
    // ensureChannel returns the channel id, whose sound is then read back.
    val sound = { tone: String, marketing: Boolean -> channels.getNotificationChannel(PushNotifier.ensureChannel(ctx, tone, marketing)).sound }
    assertEquals(Uri.parse("android.resource://ir.qualadex.app/${R.raw.bell}"), sound("bell", false))
    assertNotEquals(sound("ding", false), sound("ping", false))
    assertNull(sound("silent", false))
    // With marketing true, the bell tone gives the default notification sound instead of the raw
    // resource.
    assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, sound("bell", true))
    assertEquals(unnamed.R.drawable.tag, n.smallIcon.resId)
    assertEquals(0xFF8B1A7C.toInt(), n.color)
    assertEquals("Hi", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    // The content intent opens a qualadex URI that carries both delivery and session.
    assertEquals("qualadex://notification?delivery=$id&session=s1", shadowOf(n.contentIntent).savedIntent.dataString)
    deliveryWorker(id).doWork()
    assertEquals(1, nm.allNotifications.size)
    // Running the same delivery again adds no notification but sends a second receipt.
    assertEquals(listOf("received", "received"), api.receipts(id))
    // The worker's foreground info uses the sync channel, not the chat channel.
    assertEquals("qualadex.sync", deliveryWorker(id).foregroundInfo.notification.channelId)
  }

  @Test fun deliveryErrorsAreDroppedOrRetried() {
    val id = api.deliver("s1", "e1", "Hi", "ding", "chat")
    api.remove(id)
    // A delivery removed on the server ends in success, so it is dropped rather than retried.
    assertEquals(Result.success(), deliveryWorker(id).doWork())
    val other = api.deliver("s1", "e2", "Yo", "ding", "chat")
    api.fail("/notifications/$other", 403)
    assertEquals(Result.success(), deliveryWorker(other).doWork())
    api.fail("/notifications/$other", 500)
    // With the server answering 500, attempt 7 asks for a retry and attempt 8 gives up with
    // failure.
    assertEquals(Result.retry(), deliveryWorker(other, 7).doWork())
    assertEquals(Result.failure(), deliveryWorker(other, 8).doWork())
    api.fail("/notifications/$other", 0)
    // After the stored session is updated with the value wrong, the worker still succeeds.
    PushStore.INSTANCE.update(ctx, SessionSyncLambda(api.url(), "s1", "wrong", null))
    assertEquals(Result.success(), deliveryWorker(other).doWork())
    // Nothing from this whole test produced a notification or a receipt for the second delivery.
    assertTrue(nm.allNotifications.isEmpty() && api.receipts(other).isEmpty())
  }

  @Test fun disabledNotificationsAndBlockedChannelsAreReported() {
    val id = api.deliver("s1", "e1", "Hi", "ding", "chat")
    nm.setNotificationsEnabled(false)
    deliveryWorker(id).doWork()
    // With notifications disabled, the worker reports the permission as denied on device t1.
    assertEquals("denied", api.device("t1").getString("notification_permission"))
    nm.setNotificationsEnabled(true)
    ctx.getSystemService(NotificationManager::class.java)
      .createNotificationChannel(NotificationChannel("qualadex.chat.ding.v1", "x", NotificationManager.IMPORTANCE_NONE))
    deliveryWorker(id).doWork()
    assertEquals(listOf("blocked"), api.receipts(id))
    assertTrue(nm.allNotifications.isEmpty())
  }
}
