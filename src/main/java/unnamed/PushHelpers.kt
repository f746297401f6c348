package unnamed

object MapBuilder {
  @JvmStatic fun singleEntry(key: Any?, value: Any?) = mapOf(key to value)
}

object StringUtils {
  @JvmStatic fun startsWith(s: String, prefix: String, ignoreCase: Boolean) = s.startsWith(prefix, ignoreCase)
  @JvmStatic fun endsWith(s: String, suffix: String) = s.endsWith(suffix)
}

object Log2 {
  @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

object MapFactory {
  @JvmStatic fun mapOfPairs(pairs: Array<Pair<Any?, Any?>>) = mapOf(*pairs)
}

object ArrayUtils {
  @JvmStatic fun listOf(items: Array<out Any?>) = items.asList()
}

object ArraySets {
  @JvmStatic fun toSet(items: Array<out Any?>) = items.toSet()
}

object EmptySetHolder : Set<Any?> by emptySet()

object MapHelper {
  /** The HashMap capacity that holds [expected] entries without growing. */
  @JvmStatic fun capacityFor(expected: Int) = if (expected < 3) expected + 1 else (expected / 0.75f + 1).toInt()
  @JvmStatic fun mapOfPair(pair: Pair<Any?, Any?>) = mapOf(pair)
}
