// Stand-in for Firebase's FirebaseApp: the Firebase SDK and its backend cannot be had here.
// Only the members the app calls; written from the app's callers.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
  companion object {
    @Volatile private var default: FirebaseApp? = null

    /** Sets up the default app once for the application; later calls return it. */
    @JvmStatic @Synchronized fun initializeApp(context: Context): FirebaseApp =
      default?.takeIf { it.applicationContext === context.applicationContext }
        ?: FirebaseApp(context.applicationContext).also { default = it }

    @JvmStatic fun getInstance(): FirebaseApp =
      default ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
  }
}
