package unnamed;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ArrayHelpers {
  public static <T> Set<T> asSet(T[] items) {
    return ArraysKt.toSet(items);
  }
}
