// Stand-in for React Native's ReactActivity: React Native's runtime is native code for Android devices and cannot run
// on the JVM. Creating the activity starts the application's React host; back presses fall to the default handling.
package com.facebook.react

import android.app.Activity
import android.os.Bundle

open class ReactActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (application as ReactApplication).reactHost.start()
  }

  @Deprecated("Deprecated in Android")
  override fun onBackPressed() {
    invokeDefaultOnBackPressed()
  }

  open fun invokeDefaultOnBackPressed() {
    @Suppress("DEPRECATION")
    super.onBackPressed()
  }
}
