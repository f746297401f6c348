// Stand-in for React Native's native feature-flag store (C++ in the real runtime): it keeps the provider it is given.
package com.facebook.react.internal.featureflags

interface ReactNativeFeatureFlagsProvider {
  fun enableNewArchitecture(): Boolean
  fun enableCanaryFeatures(): Boolean
  fun enableExperimentalFeatures(): Boolean
}

object ReactNativeFeatureFlagsCxxInterop {
  @Volatile var provider: ReactNativeFeatureFlagsProvider? = null
    private set

  fun override(provider: ReactNativeFeatureFlagsProvider) {
    this.provider = provider
  }
}
