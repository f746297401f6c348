package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

/** A result that arrives once; each listener entry runs on its executor when it does. */
class PendingTask {
  @JvmField val listeners = ConcurrentLinkedQueue<CompletionEntry>()
  @Volatile var isComplete = false
    private set
  var result: Any? = null
    private set
  var exception: Exception? = null
    private set

  fun setResult(value: Any?) = complete(value, null)
  fun setException(e: Exception) = complete(null, e)

  private fun complete(value: Any?, e: Exception?) {
    synchronized(this) {
      check(!isComplete)
      result = value
      exception = e
      isComplete = true
    }
    flushIfComplete()
  }

  /** Runs, once each, the entries added so far if the result is in. */
  fun flushIfComplete() {
    if (isComplete) while (true) listeners.poll()?.fire(this) ?: break
  }

  private fun listen(executor: Executor, body: (PendingTask) -> Unit) = apply {
    listeners.add(CompletionEntry(executor, body))
    flushIfComplete()
  }

  fun addOnSuccessListener(executor: Executor, listener: SuccessListener) =
    listen(executor) { if (it.exception == null) listener.onSuccess(it.result) }

  fun addOnFailureListener(executor: Executor, listener: FailureListener) =
    listen(executor) { t -> t.exception?.let { listener.onFailure(it) } }

  /** A task with this one's result converted; a failure passes on unconverted. */
  fun continueWith(executor: Executor, converter: ResultConverter) = PendingTask().also { next ->
    listen(executor) { t -> next.completeFrom(t) { converter.convert(t) } }
  }

  /** A task that follows the one the continuation returns for this one. */
  fun continueWithTask(executor: Executor, continuation: (PendingTask) -> PendingTask) = PendingTask().also { next ->
    listen(executor) { t ->
      try {
        continuation(t).listen(TaskExecutors.DIRECT) { next.completeFrom(it) { it.result } }
      } catch (e: Exception) {
        next.setException(e)
      }
    }
  }

  private fun completeFrom(source: PendingTask, value: () -> Any?) {
    if (source.exception != null) return setException(source.exception!!)
    try { setResult(value()) } catch (e: Exception) { setException(e) }
  }
}

class CompletionEntry(private val executor: Executor, private val body: (PendingTask) -> Unit) {
  fun fire(task: PendingTask) = executor.execute { body(task) }
}

/** Runs work inline, or posted to the main thread. */
class TaskExecutor(private val mainThread: Boolean) : Executor {
  override fun execute(command: Runnable) {
    if (mainThread) Handler(Looper.getMainLooper()).post(command) else command.run()
  }
}

object TaskExecutors {
  @JvmField val DIRECT = TaskExecutor(false)
  @JvmField val DEFAULT = TaskExecutor(true)
}

class SimpleExecutor(kind: Int) : Executor {
  override fun execute(command: Runnable) = command.run()
}

/** Turns a finished send into its result code, -1. */
class ResultConverter(kind: Int) {
  fun convert(task: PendingTask) = -1
}

object TaskUtils {
  @JvmStatic fun forResult(value: Any?) = PendingTask().apply { setResult(value) }
  @JvmStatic fun isAtLeastO() = Build.VERSION.SDK_INT >= 26
  @JvmStatic fun call(callable: Callable<*>, executor: Executor) = PendingTask().also { task ->
    executor.execute { try { task.setResult(callable.call()) } catch (e: Exception) { task.setException(e) } }
  }
}
