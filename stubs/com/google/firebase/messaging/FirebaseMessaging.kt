// Stand-in for Firebase's FirebaseMessaging: the Firebase SDK and its backend cannot be had here.
// Only the members the app calls; getToken() returns the app's own task type, PendingTask.
package com.google.firebase.messaging

import com.google.firebase.FirebaseApp
import java.util.UUID
import unnamed.PendingTask
import unnamed.TaskUtils

class FirebaseMessaging private constructor(private val app: FirebaseApp) {
  /** This installation's token: made on first request and kept in the app's preferences. */
  @Synchronized fun getToken(): PendingTask {
    val prefs = app.applicationContext.getSharedPreferences("com.google.firebase.messaging", 0)
    val token = prefs.getString("token", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
    return TaskUtils.forResult(token)
  }

  companion object {
    private val instances = HashMap<FirebaseApp, FirebaseMessaging>()

    @JvmStatic @Synchronized fun getInstance(app: FirebaseApp) = instances.getOrPut(app) { FirebaseMessaging(app) }
  }
}
