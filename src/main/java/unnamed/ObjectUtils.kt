package unnamed

object ObjectUtils {
  @JvmStatic fun areEqual(a: Any?, b: Any?) = a == b
}
