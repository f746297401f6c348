// Stand-in: what the React host stand-in needs of a native module, so it can call it by name as the JS side would.
package com.facebook.react

import com.facebook.react.bridge.ReactApplicationContext

interface HostedModule {
  val name: String
  fun onHostStart(context: ReactApplicationContext, emit: (String, Map<String, Any?>) -> Unit)
  fun onHostStop()
  fun callFunction(function: String, args: List<Any?>, done: (Any?, Throwable?) -> Unit)
  fun readProperty(property: String): Any?
}
