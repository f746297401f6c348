package unnamed

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider

/** Stable release: the new architecture on, canary and experimental features off. */
open class ReactFeatureFlagsDefaults(val mode: Int) : ReactNativeFeatureFlagsProvider {
  override fun enableNewArchitecture() = true
  override fun enableCanaryFeatures() = false
  override fun enableExperimentalFeatures() = false
}
