/*
 * Reports permission state against a caller-supplied set of declared permissions, and whether the
 * system exempts this package from battery optimizations.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager

object PermissionStatus {
  /** "not_declared" when the manifest declares none of [permissions], else "granted" only when every declared one is. */
  @JvmStatic fun statusOf(declared: Set<*>, context: Context, permissions: List<*>): String {
    val own = permissions.filter { it in declared }
    return when {
      own.isEmpty() -> "not_declared"
      own.all { isGranted(declared, context, it as String) } -> "granted"
      else -> "not_granted"
    }
  }

  /**
   * Membership in declared is tested first, so an undeclared permission counts as not granted
   * without asking the system.
   */
  @JvmStatic fun isGranted(declared: Set<*>, context: Context, permission: String) =
    permission in declared && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

object QualadexPushSystemSettings {
  @JvmStatic fun isIgnoringBatteryOptimizations(context: Context) =
    context.getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(context.packageName)
}
