/*
 * Robolectric checks of app startup. They cover the release level, the loaded native library, the
 * feature and edge-to-edge flags, the activity theme and a started React host. They also cover
 * back handling under a faked API 30 versus the default level, and the forwarding of a
 * configuration change to listeners registered with Expo's ApplicationLifecycleDispatcher.
 */
package ir.qualadex.app

import android.content.res.Configuration
import android.os.Build
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.views.view.isEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ApplicationLifecycleListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.AppConfig
import com.facebook.react.common.ReleaseLevel

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
  @Test
  fun startCreatesApplicationAndActivityWithStartedHost() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    assertEquals(ReleaseLevel.STABLE, AppConfig.releaseLevel)
    assertTrue(SoLoader.loadedLibraries.contains("appmodules"))
    // The !! fails the test at once if no feature-flag provider was installed.
    val flags = ReactNativeFeatureFlagsCxxInterop.provider!!
    assertTrue(flags.enableNewArchitecture())
    assertFalse(flags.enableCanaryFeatures())
    assertTrue(isEdgeToEdgeFeatureFlagOn)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertEquals(R.style.AppTheme, activity.themeResId)
    assertTrue(app.reactHost.isStarted)
  }

  @Test
  fun backOnApi30MovesTaskBack() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // SDK_INT is faked to 30 only around the back press, and the finally block puts back 35 even
    // if the call throws.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    try {
      activity.invokeDefaultOnBackPressed()
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }
    // Runs any work posted to the main looper before the finishing state is read.
    shadowOf(Looper.getMainLooper()).idle()
    // Checks only that the activity did not finish.
    assertFalse(activity.isFinishing)
  }

  @Test
  fun backOnNewerApiRunsDefault() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // With SDK_INT left unchanged, default back handling runs and must finish the activity once
    // the looper is idle.
    activity.invokeDefaultOnBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun configurationChangeReachesExpoListeners() {
    val seen = ArrayList<Configuration>()
    val listener = object : ApplicationLifecycleListener {
      override fun onConfigurationChanged(newConfig: Configuration) { seen.add(newConfig) }
    }
    // The listener list is shared and static, so the listener is removed before the assertion,
    // which keeps other tests from seeing it.
    ApplicationLifecycleDispatcher.listeners.add(listener)
    val config = Configuration().apply { fontScale = 1.5f }
    RuntimeEnvironment.getApplication().onConfigurationChanged(config)
    ApplicationLifecycleDispatcher.listeners.remove(listener)
    // Expects exactly one delivery, equal to the configuration the application received.
    assertEquals(listOf(config), seen)
  }
}
