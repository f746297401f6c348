package unnamed;

import java.util.ArrayList;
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

    @Override
    public String toString() {
        return name;
    }
}
