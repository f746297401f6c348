// Stand-in for React Native's ReactHost (the native runtime can't run on the JVM). Started once, it creates the app's
// modules, gives each its context and event sink, and lets a caller call a module function or read a property by name
// and receive its events, as the JS side would.
package com.facebook.react

import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

class ReactHost(private val context: Context, private val moduleList: () -> List<HostedModule>) {
  private val modules = LinkedHashMap<String, HostedModule>()
  private val listeners = CopyOnWriteArrayList<(String, String, Map<String, Any?>) -> Unit>()
  var isStarted = false
    private set

  @Synchronized
  fun start() {
    if (isStarted) return
    isStarted = true
    val reactContext = ReactApplicationContext(context)
    for (module in moduleList()) {
      modules[module.name] = module
      module.onHostStart(reactContext) { event, body -> listeners.forEach { it(module.name, event, body) } }
    }
  }

  @Synchronized
  fun destroy() {
    modules.values.forEach { it.onHostStop() }
    modules.clear()
    isStarted = false
  }

  fun addEventListener(listener: (module: String, event: String, body: Map<String, Any?>) -> Unit) {
    listeners.add(listener)
  }

  fun callFunction(module: String, function: String, args: List<Any?>): CompletableFuture<Any?> {
    val result = CompletableFuture<Any?>()
    try {
      module(module).callFunction(function, args) { value, error ->
        if (error != null) result.completeExceptionally(error) else result.complete(value)
      }
    } catch (e: Throwable) {
      result.completeExceptionally(e)
    }
    return result
  }

  fun readProperty(module: String, property: String): Any? = module(module).readProperty(property)

  private fun module(name: String): HostedModule =
    synchronized(this) { modules[name] } ?: throw IllegalStateException("Module $name is not loaded")
}
