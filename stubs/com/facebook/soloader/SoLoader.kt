// Stand-in for SoLoader: the JVM has no Android native libraries, so it records initialisation and the libraries asked
// for instead of loading them.
package com.facebook.soloader

import android.content.Context
import java.io.IOException

object SoLoader {
  @Volatile var isInitialized = false
    private set
  val loadedLibraries: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())

  @JvmStatic
  @Throws(IOException::class)
  fun init(context: Context, mapping: Any) {
    isInitialized = true
  }

  @JvmStatic
  fun loadLibrary(name: String): Boolean {
    check(isInitialized) { "SoLoader.init() not yet called" }
    return loadedLibraries.add(name)
  }
}
