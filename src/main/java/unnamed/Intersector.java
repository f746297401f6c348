package unnamed;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

public enum Intersector {
    INSTANCE;

    /**
     * Nested intersections are flattened and repeats dropped; one member left is returned as is. The
     * result is nullable only when every member is marked nullable.
     */
    public SimpleType intersect(List<?> types) {
        LinkedHashSet<TypeRef> members = new LinkedHashSet<>();
        for (Object type : types) {
            SimpleType simple = (SimpleType) type;
            if (simple.constructor.kind == TypeConstructor.INTERSECTION) {
                // A nullable intersection's members are nullable too.
                for (TypeRef member : simple.constructor.supertypes) {
                    members.add(simple.nullable ? TypeSystemOps.withNullability((SimpleType) member, true) : member);
                }
            } else {
                members.add(simple);
            }
        }
        if (members.size() == 1) {
            return (SimpleType) members.iterator().next();
        }
        TypeConstructor constructor = new TypeConstructor(CollectionsKt.joinToString(members, " & ", "{", "}", -1, "...", null), TypeConstructor.INTERSECTION);
        constructor.supertypes.addAll(members);
        return new SimpleType(constructor, members.stream().allMatch(member -> ((SimpleType) member).nullable), List.of());
    }
}
