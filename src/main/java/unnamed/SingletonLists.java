package unnamed;

import java.util.Collections;
import java.util.List;

public final class SingletonLists {
  public static <T> List<T> of(T item) {
    return Collections.singletonList(item);
  }

  public static SimpleType upperIfFlexible(UnwrappedType type) {
    return type instanceof FlexibleType flexible ? flexible.upperBound : (SimpleType) type;
  }
}
