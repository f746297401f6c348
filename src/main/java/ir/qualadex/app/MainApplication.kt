/*
 * Application entry point that sets up React Native at process start. onCreate picks a release
 * level, loads native libraries, applies the feature-flag set for that level, then runs setup,
 * turns on edge-to-edge and notifies Expo lifecycle listeners. A library-load failure or an
 * unknown level stops it early. The React host is built lazily on first access.
 */
package ir.qualadex.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import expo.modules.ApplicationLifecycleDispatcher
import java.io.IOException
import java.util.Locale
import unnamed.AppConfig
import unnamed.Errors
import unnamed.ReactFeatureFlagsDefaults
import unnamed.ReactFeatureFlagsOverrides
import unnamed.ReactNativeSetup

class MainApplication : Application(), ReactApplication {
  /**
   * Created on first access rather than in onCreate, so it exists only once something asks for it.
   */
  override val reactHost: ReactHost by lazy {
    ReactHostFactory().create(this)
    
  }

  override fun onConfigurationChanged(c: Configuration) {
    super.onConfigurationChanged(c)
    // Forwards configuration changes to Expo module listeners after the framework has handled
    // them.
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, c)
  }

  override fun onCreate() {
    super.onCreate()
    // The level name is a constant, so valueOf yields STABLE; the catch also falls back to STABLE
    // if the name does not match.
    val releaseLevel = try {
      ReleaseLevel.valueOf("stable".uppercase(Locale.ROOT))
    } catch (e: IllegalArgumentException) {
      ReleaseLevel.STABLE
    }
    AppConfig.releaseLevel = releaseLevel
    try {
      // Native libraries must load before any feature-flag override, so a failure here is logged
      // and returns, skipping all remaining setup.
      SoLoader.init(this, OpenSourceMergedSoMapping)
    } catch (e: IOException) {
      Errors.logException(e)
      return
    }
    // STABLE applies defaults, CANARY applies overrides with argument 0 and EXPERIMENTAL with 1;
    // any other level fails and returns before setup.
    when (AppConfig.releaseLevel) {
      ReleaseLevel.STABLE -> {
        ReactNativeFeatureFlagsCxxInterop.override(ReactFeatureFlagsDefaults(0))
      }

      ReleaseLevel.CANARY -> {
        ReactNativeFeatureFlagsCxxInterop.override(ReactFeatureFlagsOverrides(0))
      }

      ReleaseLevel.EXPERIMENTAL -> {
        ReactNativeFeatureFlagsCxxInterop.override(ReactFeatureFlagsOverrides(1))
      }

      else -> {
        Errors.fail()
        return
      }
    }
    ReactNativeSetup.initialize()
    setEdgeToEdgeFeatureFlagOn()
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  companion object {
    const val DEFAULT_MODE = Context.MODE_PRIVATE
  }
}
