package unnamed

/** Canary (mode 0) turns on canary features; experimental (mode 1) turns on experimental features as well. */
class ReactFeatureFlagsOverrides(mode: Int) : ReactFeatureFlagsDefaults(mode) {
  override fun enableCanaryFeatures() = true
  override fun enableExperimentalFeatures() = mode == 1
}
