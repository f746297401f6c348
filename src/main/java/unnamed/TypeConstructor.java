package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** A type constructor: class, type parameter, intersection, captured, error or stub; supertypes are bounds or members. */
public class TypeConstructor implements TypeConstructorRef {
    public static final int CLASS = 0, FINAL_CLASS = 1, PARAMETER = 2, INTERSECTION = 3, CAPTURED = 4, ERROR = 5, STUB = 6;
    public final String name;
    public final int kind;
    public final List<TypeParameterRef> parameters;
    public final List<TypeRef> supertypes = new ArrayList<>();

    public TypeConstructor(String name, int kind, TypeParameterRef... parameters) {
        this.name = name;
        this.kind = kind;
        this.parameters = List.of(parameters);
    }

    /** Intersections of the same members, in any order, are one constructor; others only equal themselves. */
    @Override
    public boolean equals(Object o) {
        return this == o || kind == INTERSECTION && o instanceof TypeConstructor other && other.kind == INTERSECTION
                && new HashSet<>(supertypes).equals(new HashSet<>(other.supertypes));
    }

    @Override
    public int hashCode() {
        return kind == INTERSECTION ? new HashSet<>(supertypes).hashCode() : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
