package unnamed

import android.content.Context
import android.content.Intent

/** When O+ refused to start the service in the background (402), sends the intent over the bound connection instead. */
class FallbackContinuation(private val context: Context, private val intent: Intent, private val foreground: Boolean) :
  (PendingTask) -> PendingTask {
  override fun invoke(task: PendingTask): PendingTask =
    if (TaskUtils.isAtLeastO() && task.result == 402) MediaSessionWrapper.bindWakefulService(context, intent, foreground) else task
}
