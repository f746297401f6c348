/*
 * Robolectric tests of DirectPushService. With push enabled, it runs in the foreground on the
 * connection channel and changes its title once PushNotifier.active holds. It turns streamed
 * deliveries into notifications and receipts, retries after a dropped stream and starts a new
 * generation when the network returns. When direct mode is off, it stops itself. One test checks
 * that a connect to a silent server is abandoned on network change, and another checks that the
 * retry delay grows.
 */
package ir.qualadex.push

import android.app.Notification
import android.net.ConnectivityManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import unnamed.PushEnabledLambda
import unnamed.PushNotifier
import unnamed.PushStore

@RunWith(RobolectricTestRunner::class)
class DirectPushServiceTest : PushTestBase() {
  /**
   * Creates the service and sends one start command (flags 0, start id 1), returning the
   * controller so that tests can destroy it.
   */
  private fun start() = Robolectric.buildService(DirectPushService::class.java).create().startCommand(0, 1)
  /**
   * Reads the title extra of notification 42.
   */
  private fun title() = nm.getNotification(42).extras.getString(Notification.EXTRA_TITLE)

  @Test fun directServiceShowsStreamedNotificationsAndReconnects() {
    PushStore.INSTANCE.update(ctx, PushEnabledLambda(true))
    val controller = start()
    val service = controller.get()
    assertEquals("qualadex.connection", shadowOf(service).lastForegroundNotification.channelId)
    assertEquals("در حال اتصال به تاکیتو…", title())
    await { PushNotifier.active }
    assertEquals("دریافت پیام‌ها فعال است", title())
    val id = api.deliver("s1", "e1", "Hi", "ding", "chat")
    // Waits until the delivery's only receipt is received, before checking the notification keyed
    // s1:e1.
    await { api.receipts(id) == listOf("received") }
    assertNotNull(nm.getNotification("s1:e1", 0))
    // Closing the server's streams drops the connection, so active turns false and the first title
    // returns.
    api.closeStreams()
    await { !PushNotifier.active }
    assertEquals("در حال اتصال به تاکیتو…", title())
    // The first retry after a drop waits 2000 ms.
    assertEquals(2000L, service.retryDelay)
    // Advancing the main looper by 2 s fires the scheduled reconnect.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    await { PushNotifier.active }
    val generation = service.generation
    // single() requires exactly one registered network callback; reporting a network on it must
    // move the generation up by exactly one and reconnect.
    shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single().onAvailable(ShadowNetwork.newInstance(7))
    await { service.generation == generation + 1 && PushNotifier.active }
    controller.destroy()
    // destroy turns active off at once, with no wait, while the response body's source closes
    // later.
    assertFalse(PushNotifier.active)
    await { !service.connection!!.channel!!.body!!.source().isOpen }
  }

  @Test fun networkChangeCancelsAConnectThatNeverAnswers() {
    // Port 0 picks a free loopback port with backlog 1; nothing accepts on it, so a connect gets
    // no answer, and use closes the socket at the end.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
      PushStore.INSTANCE.update(ctx) { it.put("direct", true).put("api", "https://127.0.0.1:${silent.localPort}") }
      val controller = start()
      val service = controller.get()
      await { service.connection != null }
      // Gives the service time to start the unanswered connect before the settings change.
      Thread.sleep(200)
      PushStore.INSTANCE.update(ctx) { it.put("api", api.url()) }
      // After the API points at the live test server, a network change must get past the hanging
      // connect and reach active.
      shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single().onAvailable(ShadowNetwork.newInstance(7))
      await { PushNotifier.active }
      controller.destroy()
    }
  }

  @Test fun serviceStopsWithoutDirectAndBacksOffPerGeneration() {
    // Started before push is enabled, the service stops itself.
    assertTrue(shadowOf(start().get()).isStoppedBySelf)
    PushStore.INSTANCE.update(ctx, PushEnabledLambda(true))
    // The stream endpoint now answers 500, so every connect fails.
    api.fail("/notifications/stream", 500)
    val controller = start()
    val service = controller.get()
    await { service.retryDelay == 2000L }
    service.retryDelay = 40_000L
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    // From a delay of 40000 ms, one more failed attempt leaves the delay at 60000 ms.
    await { service.retryDelay == 60_000L }
    controller.destroy()
  }
}
