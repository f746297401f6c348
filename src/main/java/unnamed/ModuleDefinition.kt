package unnamed

/** A native module's JS surface: its name, events, lifecycle hooks, functions and properties. */
class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
  var name = ""
  val events = HashSet<String>()
  var created: () -> Unit = {}
  var destroyed: () -> Unit = {}
  val functions = HashMap<String, (List<Any?>, PendingResult) -> Unit>()
  val properties = HashMap<String, () -> Any?>()

  init { block() }

  fun Name(name: String) { this.name = name }
  fun Events(vararg names: String) { events += names }
  fun onCreate(body: () -> Unit) { created = body }
  fun onDestroy(body: () -> Unit) { destroyed = body }
  fun Property(name: String, get: () -> Any?) { properties[name] = get }

  fun AsyncFunction(name: String, body: () -> Any?) = define(name) { _, p -> p.resolve(body()) }
  fun AsyncFunction(name: String, body: (String, String, String, String?) -> Any?) =
    define(name) { a, p -> p.resolve(body(a[0] as String, a[1] as String, a[2] as String, a.getOrNull(3) as String?)) }
  /** A function taking a [Promise] settles it itself; any other single argument is passed on. */
  inline fun <reified P> AsyncFunction(name: String, crossinline body: (P) -> Any?) =
    define(name) { a, p -> if (P::class == PendingResult::class) body(p as P) else p.resolve(body(a[0] as P)) }

  fun define(name: String, call: (List<Any?>, PendingResult) -> Unit) { functions[name] = call }
}

/** The result a JS caller waits for; a function's Unit result reaches it as null. */
class PendingResult(private val done: (Any?, Throwable?) -> Unit) {
  fun resolve(value: Any?) = done(if (value == Unit) null else value, null)
}

typealias Promise = PendingResult

fun interface EventSink {
  fun send(event: String, body: Map<String, Any?>)
}
