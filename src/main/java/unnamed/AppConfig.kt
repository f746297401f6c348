/*
 * Process-wide React release level, STABLE by default, volatile for cross-thread reads.
 */
package unnamed

import com.facebook.react.common.ReleaseLevel

object AppConfig {
  @Volatile var releaseLevel: ReleaseLevel = ReleaseLevel.STABLE
}
