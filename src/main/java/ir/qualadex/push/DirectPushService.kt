/*
 * Foreground service that keeps a direct push connection open while the stored settings enable
 * direct mode and hold a token. onStartCommand posts a persistent notification, registers a
 * default-network callback, starts a connection task on a single-thread executor and posts
 * connectRunnable on the main handler. A generation counter tags each task with the value current
 * when it was posted, and both reconnect and onDestroy increment it. The running flag gates every
 * entry point; on destroy it is cleared along with the callback, the handler queue, the connection
 * and the executor.
 */
package ir.qualadex.push

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import ir.qualadex.app.R
import java.util.concurrent.Executors
import unnamed.ChannelConfig
import unnamed.ForegroundCompat
import unnamed.PushConnection
import unnamed.PushNetworkCallback
import unnamed.PushNotifier
import unnamed.PushStore
import unnamed.ServiceTask

class DirectPushService : Service() {
  val handler = Handler(Looper.getMainLooper())
  private val executor = Executors.newSingleThreadExecutor()
  var connection: PushConnection? = null
  @Volatile var retryDelay = 1000L
  @Volatile private var running = false
  /**
   * Elapsed-realtime stamp of the latest connectRunnable run, unaffected by wall-clock changes.
   */
  @Volatile private var lastAttemptTime = 0L
  /**
   * Incremented by reconnect and onDestroy; each ServiceTask is built with the value current at
   * scheduling time.
   */
  @Volatile var generation = 0
  private var networkCallback: PushNetworkCallback? = null
  var activeNetwork: Network? = null

  /**
   * Main-thread runnable that does nothing once the service has stopped; otherwise it records the
   * attempt time and posts a task tagged with the current generation.
   */
  val connectRunnable = object : Runnable {
    override fun run() {
      if (!running) return
      lastAttemptTime = SystemClock.elapsedRealtime()
      scheduleTask(generation)
    }
  }

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val settings = PushStore.load(this)
    // Without direct mode or a non-blank token, the service stops and asks not to be restarted.
    if (!settings.optBoolean("direct") || settings.optString("token").isBlank()) {
      stopSelf()
      return START_NOT_STICKY
    }
    
    // A repeat start while already running returns here, so the channel, foreground notification,
    // callback and connection are set up only once.
    if (running) {
      return START_STICKY
    }
    
    running = true

    val notificationManager = getSystemService(NotificationManager::class.java)
    // Notification channels exist only from API 26.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = ChannelConfig.createConnectionChannel()
      ChannelConfig.applyDefaults(channel)
      notificationManager.createNotificationChannel(channel)
    }
    
    val notification = buildNotification(false)
    // From API 34 the foreground start goes through a helper; older versions use id 42, the same
    // id that updateNotification later reposts.
    if (Build.VERSION.SDK_INT >= 34) {
      ForegroundCompat.startForeground(this, notification)
    } else {
      startForeground(42, notification)
    }
    
    // Register network callback only when service is running
    val connectivityManager = getSystemService(ConnectivityManager::class.java)
    // Captures the current network before the callback begins reporting changes.
    activeNetwork = connectivityManager.activeNetwork
    val callback = PushNetworkCallback(0, this)
    
    try {
      // networkCallback is stored only if registration succeeds, so onDestroy unregisters only a
      // callback that was actually registered.
      connectivityManager.registerDefaultNetworkCallback(callback)
      networkCallback = callback
    } catch (e: SecurityException) {
      // Network callback registration may fail if permission is missing
    }
    
    // Start initial connection
    reconnect()
    
    // Start connection timer
    handler.post(connectRunnable)
    
    return START_STICKY
  }

  override fun onDestroy() {
    running = false
    // Bumping the generation sets every task queued so far apart from the current value.
    generation++
    
    // Unregister network callback
    networkCallback?.let {
      val connectivityManager = getSystemService(ConnectivityManager::class.java)
      connectivityManager.unregisterNetworkCallback(it)
    }
    networkCallback = null
    
    // Removes connectRunnable and any posted ServiceTask.
    handler.removeCallbacksAndMessages(null)
    // Cancelling is safe on the main thread; the executor's task then closes the stream.
    connection?.cancel()
    // Interrupts the running executor task and rejects any further connection work.
    executor.shutdownNow()
    PushNotifier.active = false
    super.onDestroy()
  }

  private fun scheduleTask(g: Int) {
    handler.post(ServiceTask(this, g, 1))
  }

  fun reconnect() {
    if (!running) {
      return
    }
    // A new generation is taken before the old call is cancelled.
    generation++
    val g = generation
    connection?.cancel()
    connection = null
    // Shows the connecting notification and sets PushNotifier.active to false.
    updateNotification(false)
    // Run connection logic on the executor thread
    executor.execute(ServiceTask(this, g, 2))
  }

  private fun buildNotification(connected: Boolean): Notification {
    val builder = NotificationCompat.Builder(this, "qualadex.connection")
    builder.setSmallIcon(R.drawable.ic_launcher_foreground)
    // One title is used for the connected state and another for connecting.
    builder.setContentTitle(if (connected) "دریافت پیام‌ها فعال است" else "در حال اتصال به تاکیتو…")
    builder.setContentText("اعلان پیام‌های مشتریان")
    builder.setOngoing(true)
    builder.setSilent(true)
    return builder.build()
  }

  /**
   * PushNotifier.active is updated even after the service has stopped; only the notification
   * refresh is skipped when not running.
   */
  fun updateNotification(connected: Boolean) {
    PushNotifier.active = connected
    if (!running) {
      return
    }
    val notificationManager = getSystemService(NotificationManager::class.java)
    // Reposting id 42 replaces the foreground notification in place.
    notificationManager.notify(42, buildNotification(connected))
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
