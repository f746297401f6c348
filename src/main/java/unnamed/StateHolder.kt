/*
 * Binds a lazily built module definition to the host lifecycle: start stores the context, installs
 * a filtering event sink and runs the created hook; stop runs destroyed, then clears the sink and
 * context. Function calls and property reads are resolved by name in the definition.
 */
package unnamed

import android.content.Context
import com.facebook.react.HostedModule
import com.facebook.react.bridge.ReactApplicationContext

/** Base of the app's native modules: keeps the host's context and event sink and runs the definition. */
abstract class StateHolder : HostedModule {
  class ContextHolder {
    @Volatile var context: Context? = null
    fun currentContext() = context
  }
  class Host(val contextHolder: ContextHolder)

  private val host = Host(ContextHolder())
  @Volatile private var sink: EventSink? = null
  /**
   * Each read of value returns the current sink, so holders of this Lazy see null before start and
   * after stop.
   */
  @JvmField val eventSink: Lazy<EventSink?> = object : Lazy<EventSink?> {
    override val value get() = sink
    override fun isInitialized() = true
  }
  private val definition by lazy { createDefinition() }

  fun host() = host
  abstract fun createDefinition(): ModuleDefinition

  override val name get() = definition.name

  override fun onHostStart(context: ReactApplicationContext, emit: (String, Map<String, Any?>) -> Unit) {
    host.contextHolder.context = context
    // Events the definition does not list are dropped here rather than emitted.
    sink = EventSink { event, body -> if (event in definition.events) emit(event, body) }
    definition.created()
  }

  override fun onHostStop() {
    definition.destroyed()
    sink = null
    host.contextHolder.context = null
  }

  override fun callFunction(function: String, args: List<Any?>, done: (Any?, Throwable?) -> Unit) {
    // An unknown function name is reported through done as an IllegalArgumentException instead of
    // being thrown.
    val call = definition.functions[function] ?: return done(null, IllegalArgumentException("No function $function"))
    try {
      call(args, PendingResult(done))
    } catch (e: Throwable) {
      done(null, e)
    }
  }

  override fun readProperty(property: String) = definition.properties.getValue(property)()
}
