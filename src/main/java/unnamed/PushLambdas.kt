package unnamed

import android.content.Context
import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/** Store edit: sets the direct-push flag. */
class PushEnabledLambda(private val enabled: Boolean) : (JSONObject) -> Unit {
  override fun invoke(state: JSONObject) {
    state.put("direct", enabled)
  }
}

/** Store edit: the session's settings; a chat host has no FCM, so it turns direct push on. */
class SessionSyncLambda(
  private val apiUrl: String,
  private val session: String,
  private val deviceToken: String,
  private val chatHost: String?,
) : (JSONObject) -> Unit {
  override fun invoke(state: JSONObject) {
    state.put("api", apiUrl.trimEnd('/')).put("session", session).put("token", deviceToken)
      .put("chat_host", chatHost ?: "").put("direct", chatHost != null || state.optBoolean("direct"))
  }
}

/** Settles a token request with the token, or null once the session it was asked for is gone. */
class TokenLambda(
  private val handler: Handler,
  private val timeout: Runnable,
  private val settled: AtomicBoolean,
  private val pending: PendingResult,
  private val context: Context,
  private val session: String,
) : (Any?) -> Unit {
  override fun invoke(token: Any?) {
    if (!settled.compareAndSet(false, true)) return
    handler.removeCallbacks(timeout)
    pending.resolve(if (PushStore.INSTANCE.read(context).optString("session") == session) token else null)
  }
}

/** Settles a token request with null when no answer came in time. */
class TimeoutRunnable(private val settled: AtomicBoolean, kind: Int, private val pending: PendingResult) : Runnable {
  override fun run() {
    if (settled.compareAndSet(false, true)) pending.resolve(null)
  }
}
