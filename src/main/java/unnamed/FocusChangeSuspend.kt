/*
 * Suspends on host.flow.await(), then passes the saved focus flag to host.window.
 */
package unnamed

class FocusChangeSuspend(private val host: WindowFocusHost, private val hasFocus: Boolean) {
    suspend fun run() {
        host.flow.await()
        host.window.onWindowFocusChanged(hasFocus)
    }
}
