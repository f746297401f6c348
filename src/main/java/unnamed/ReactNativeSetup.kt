package unnamed

import com.facebook.soloader.SoLoader

/** New-architecture setup: loads the app's native modules entry point once SoLoader is ready. */
object ReactNativeSetup {
  @JvmStatic
  fun initialize() {
    SoLoader.loadLibrary("appmodules")
  }
}
