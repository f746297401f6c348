/*
 * Broadcast receiver that does nothing without a stored token. With a token, it schedules a push
 * catch-up and, if direct mode is on, also starts DirectPushService.
 */
package ir.qualadex.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.PushNotifier
import unnamed.PushStore
import unnamed.ServiceStarter

class PushBootReceiver : BroadcastReceiver() {
  override fun onReceive(ctx: Context, intent: Intent) {
    val settings = PushStore.load(ctx)
    if (settings.optString("token").isBlank()) {
      return
    }

    PushNotifier.schedulePushCatchup(ctx)

    if (PushStore.load(ctx).optBoolean("direct")) {
      // A failed service start is swallowed, so the catch-up scheduled above still stands.
      try {
        val service = Intent(ctx, DirectPushService::class.java)
        ServiceStarter.start(ctx, service)
      } catch (e: Exception) {
        // Ignore service start failures on boot
      }
    }
  }
}
