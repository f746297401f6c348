package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Settles a token request with null when the task fails (unless already settled); also posts
 * runnables on its handler and tells whether the app holds the wake-lock permission.
 */
class FailureListener(
  private val handler: Handler,
  private val timeout: Runnable?,
  private val settled: AtomicBoolean?,
  private val pending: PendingResult?,
  kind: Int,
) {
  constructor(handler: Handler) : this(handler, null, null, null, 0)

  fun onFailure(e: Exception) {
    if (settled!!.compareAndSet(false, true)) {
      handler.removeCallbacks(timeout!!)
      pending!!.resolve(null)
    }
  }

  fun post(runnable: Runnable) = handler.post(runnable)

  fun hasWakeLockPermission(context: Context) =
    context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED

  companion object {
    private val shared by lazy { FailureListener(Handler(Looper.getMainLooper())) }
    @JvmStatic fun getInstance() = shared
  }
}
