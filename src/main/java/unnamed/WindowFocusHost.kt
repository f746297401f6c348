package unnamed

import android.view.Window
import kotlinx.coroutines.CompletableDeferred

/** A window whose focus changes wait until flow completes (the window is ready). */
class WindowFocusHost(val window: Window.Callback) {
  val flow = CompletableDeferred<Unit>()
}
