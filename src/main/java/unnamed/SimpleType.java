/*
 * Pairs a type constructor with its argument list and nullability mark, with value equality over
 * all three and a Kotlin-style printed form.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/** A constructor applied to arguments, possibly marked nullable. */
public class SimpleType extends UnwrappedType implements SimpleTypeNode {
    public final TypeConstructor constructor;
    public final boolean nullable;
    public final List<TypeArgumentRef> arguments;

    public SimpleType(TypeConstructor constructor, boolean nullable, List<TypeArgumentRef> arguments) {
        this.constructor = constructor;
        this.nullable = nullable;
        this.arguments = arguments;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing exact classes keeps a subclass instance from equalling a plain SimpleType, so
        // equals stays symmetric.
        return o != null && o.getClass() == getClass() && ((SimpleType) o).constructor.equals(constructor)
                && ((SimpleType) o).nullable == nullable && ((SimpleType) o).arguments.equals(arguments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(constructor, nullable, arguments);
    }

    @Override
    public String toString() {
        // The list's brackets become angle brackets, so a constructor printing as List with
        // arguments [Int] prints List<Int>, with ? appended when nullable.
        return constructor + (arguments.isEmpty() ? "" : arguments.toString().replace('[', '<').replace(']', '>')) + (nullable ? "?" : "");
    }
}
