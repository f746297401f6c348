/*
 * Smoke run that prints instead of asserting. It reads the application, release level and
 * new-architecture flag, then builds MainActivity and reports its theme and state. Last, it shows
 * whether the React host started and the QualadexPush status property.
 */
package ir.qualadex.app

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppConfig

/** Starts the app under Robolectric (the host) and prints what it shows: `mvn -q test -Dtest=AppStart`. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
  @Test
  fun start() {
    // The cast fails the run if Robolectric's application is not MainApplication.
    val app = RuntimeEnvironment.getApplication() as MainApplication
    // The safe call prints null when no feature-flag provider is set.
    println("application created: ${app.javaClass.name}, release level ${AppConfig.releaseLevel}, " +
      "new architecture ${ReactNativeFeatureFlagsCxxInterop.provider?.enableNewArchitecture()}")
    // setup() drives the activity through create, start, resume and visible before get returns it.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    println("activity: ${activity.javaClass.name}, theme ${activity.resources.getResourceEntryName(activity.themeResId)}, " +
      "resumed ${!activity.isFinishing}")
    println("React host started: ${app.reactHost.isStarted}, module QualadexPush status: " +
      "${app.reactHost.readProperty("QualadexPush", "status")}")
  }
}
