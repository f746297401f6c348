/*
 * Hands intents to the app's own messaging service in two ways: BoundServiceConnection binds to it
 * once and delivers queued intents through its IntentBinder, while IntentCallable starts it
 * directly and turns the outcome into a code. WakeLockHolder keeps one shared, reference-counted
 * partial wake lock, and WakeLockReleaser releases it once a wakeful intent's send finishes.
 * Intents sent before the bind completes wait in a queue; a failed bind, a binder of the wrong
 * type or a disconnect fails every task still queued. The connection's state is guarded by its own
 * monitor, and the wake lock by WakeLockHolder.LOCK.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.PowerManager
import com.google.firebase.messaging.FirebaseMessagingService
import java.util.concurrent.Callable

/** Addresses the app's own messaging service. */
private fun messagingIntent(context: Context) =
  Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(context.packageName)

/** Binds the app's own messaging service once and hands it intents; each send completes when handled. */
class BoundServiceConnection(context: Context) : ServiceConnection {
  private val context = context.applicationContext
  private val queue = ArrayDeque<Pair<Intent, PendingTask>>()
  // Null until onServiceConnected delivers an IntentBinder, and set back to null on disconnect.
  private var binder: FirebaseMessagingService.IntentBinder? = null
  // True while a bindService call is pending, so concurrent sends don't start a second bind.
  private var binding = false

  // Queues first and then flushes, so an intent sent before the bind completes is delivered by the
  // flush in onServiceConnected.
  fun sendIntent(intent: Intent) = PendingTask().also {
    synchronized(this) { queue.add(intent to it) }
    flush()
  }

  private fun flush() {
    val sends = ArrayList<Pair<Intent, PendingTask>>()
    val service = synchronized(this) {
      // Binds only when there is neither a binder nor a bind in progress; if bindService returns
      // false, the return exits flush and every queued task, this one included, fails at once.
      // fail takes the same monitor again, which the reentrant lock allows.
      if (binder == null && !binding) {
        binding = context.bindService(messagingIntent(context), this, Context.BIND_AUTO_CREATE)
        if (!binding) return fail(IllegalStateException("Messaging service not bound"))
      }
      // With a binder, the whole queue moves into sends under the lock; without one, service is
      // null and sends stays empty, so the loop below never reaches service.
      binder?.also { sends += queue; queue.clear() }
    }
    // Handling runs outside the lock so a slow service doesn't block other senders, and each task
    // gets its own result or exception.
    for ((intent, task) in sends) {
      try {
        service!!.handle(intent)
        task.setResult(null)
      } catch (e: Exception) {
        task.setException(e)
      }
    }
  }

  // Snapshots and clears the queue under the lock, then fails those tasks outside it.
  private fun fail(e: Exception) {
    val sends = synchronized(this) { ArrayList(queue).also { queue.clear() } }
    sends.forEach { it.second.setException(e) }
  }

  override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
    synchronized(this) {
      binding = false
      // A binder of any other type leaves binder null, which the check below treats as a failure.
      binder = service as? FirebaseMessagingService.IntentBinder
    }
    if (binder == null) {
      context.unbindService(this)
      fail(IllegalStateException("Not the messaging service: $name"))
    } else flush()
  }

  override fun onServiceDisconnected(name: ComponentName?) {
    synchronized(this) { binder = null }
    // Tasks already moved out by flush have succeeded or failed there; only those still queued are
    // failed here.
    fail(IllegalStateException("Messaging service disconnected"))
  }
}

object WakeLockHolder {
  /**
   * Extra that marks an intent whose send holds the wake lock; it is also part of the lock's tag.
   */
  const val WAKEFUL = "com.google.firebase.iid.WakeLockHolder.wakefulintent"
  @JvmField val LOCK = Any()
  @JvmField var wakeLock: PowerManager.WakeLock? = null

  /**
   * Creates the lock only once; with reference counting, each acquire needs its own release.
   */
  @JvmStatic fun initWakeLock(context: Context) {
    if (wakeLock == null) {
      wakeLock = context.getSystemService(PowerManager::class.java)
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:$WAKEFUL").apply { setReferenceCounted(true) }
    }
  }
}

/** Once the send of a wakeful intent is done, drops its mark and releases the wake lock it holds. */
class WakeLockReleaser(kind: Int, private val intent: Intent) : (PendingTask) -> Unit {
  override fun invoke(task: PendingTask) = synchronized(WakeLockHolder.LOCK) {
    val lock = WakeLockHolder.wakeLock
    // Only an intent still carrying the mark releases the lock, and removing the mark first makes
    // a second call for the same intent do nothing, so each acquire gets one release.
    if (intent.getBooleanExtra(WakeLockHolder.WAKEFUL, false) && lock != null && lock.isHeld) {
      intent.removeExtra(WakeLockHolder.WAKEFUL)
      lock.release()
    }
  }
}

/** Starts the app's own messaging service with the intent: -1 when started, 404 with no service, 402/401 when refused. */
class IntentCallable(private val context: Context, kind: Int, private val intent: Intent) : Callable<Int> {
  override fun call(): Int {
    // Resolves the service with the same action and package used for binding; no match gives 404
    // without any start attempt.
    val service = context.packageManager.resolveService(messagingIntent(context), 0)
      ?: return 404
    return try {
      // Copies the intent before setting the class name, so the caller's intent is left unchanged;
      // a null ComponentName from startService also maps to 404.
      if (context.startService(Intent(intent).setClassName(context, service.serviceInfo.name)) != null) -1 else 404
    } catch (e: IllegalStateException) {
      // On O and later, startService throws IllegalStateException when a background start is not
      // allowed; FallbackContinuation answers 402 by binding instead.
      402
    } catch (e: SecurityException) {
      // SecurityException means the app may not start this service.
      401
    }
  }
}
