/*
 * Robolectric tests of the catch-up path. A new FCM token is held as pending until the unique
 * catch-up work sends it and shows missed deliveries. A deleted-messages message and a boot both
 * enqueue that work, and the boot also starts DirectPushService. Setting up the init provider
 * initializes Firebase with the test context.
 */
package ir.qualadex.push

import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PushEnabledLambda
import unnamed.PushStore

@RunWith(RobolectricTestRunner::class)
class PushCatchupTest : PushTestBase() {
  /**
   * single() fails the test unless exactly one work item carries the catch-up name.
   */
  private fun catchUp() = uniqueWork("qualadex-push-catchup").single()

  @Test fun newTokenIsSentByCatchUpThatShowsPages() {
    // Three deliveries are queued before the token arrives, so that catch-up has something to
    // fetch.
    val ids = (1..3).map { api.deliver("s1", "e$it", "m$it", "ding", "chat") }
    fcm(FirebaseMessagingService.ACTION_NEW_TOKEN, "token" to "fcm-1")
    // The token is kept as pending in the store until the catch-up work sends it.
    assertEquals("fcm-1", PushStore.load(ctx).optString("fcm_pending"))
    // Marking all constraints met lets the test driver run the enqueued catch-up, so its state can
    // be read straight after.
    WorkManagerTestInitHelper.getTestDriver(ctx)!!.setAllConstraintsMet(catchUp().id)
    assertEquals(WorkInfo.State.SUCCEEDED, catchUp().state)
    assertEquals("fcm-1", api.device("t1").getString("fcm_token"))
    // optString gives an empty string for an absent key, so this checks that the pending token was
    // removed.
    assertEquals("", PushStore.load(ctx).optString("fcm_pending"))
    ids.forEach { assertEquals(listOf("received"), api.receipts(it)) }
    // Each of the three deliveries gets one receipt and one notification.
    assertEquals(3, nm.allNotifications.size)
  }

  @Test fun deletedMessagesScheduleCatchUp() {
    fcm(FirebaseMessagingService.ACTION_MESSAGE, "message_type" to "deleted_messages")
    // No constraints are marked met here, so the work stays ENQUEUED.
    assertEquals(WorkInfo.State.ENQUEUED, catchUp().state)
  }

  @Test fun bootSchedulesCatchUpAndStartsDirectService() {
    PushStore.INSTANCE.update(ctx, PushEnabledLambda(true))
    PushBootReceiver().onReceive(ctx, Intent(Intent.ACTION_BOOT_COMPLETED))
    assertEquals(WorkInfo.State.ENQUEUED, catchUp().state)
    // The next service started on the context must be DirectPushService.
    assertEquals(DirectPushService::class.java.name, shadowOf(ctx).nextStartedService.component!!.className)
  }

  @Test fun initProviderSetsUpFirebase() {
    Robolectric.setupContentProvider(PushInitProvider::class.java)
    // assertSame checks that Firebase holds this very context object.
    assertSame(ctx, FirebaseApp.getInstance().applicationContext)
  }
}
