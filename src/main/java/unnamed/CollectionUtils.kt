package unnamed

object CollectionUtils {
  /** A collection's size, else 10 (a guess for sizing a list built from the iterable). */
  @JvmStatic fun sizeOrDefault(items: Iterable<*>) = if (items is Collection<*>) items.size else 10
}
