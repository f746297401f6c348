package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Pair;

/** Collects one function's parameters and return type as (descriptor, TypeInfo) pairs; the return defaults to void. */
public class FunctionBuilder {
    public final MediaSessionWrapper registry;
    public final String name;
    public final String descriptor;
    public final ArrayList<Pair<String, TypeInfo>> parameters = new ArrayList<>();
    public Pair<String, TypeInfo> returnType = new Pair<>("V", null);
    public final Set<String> attributes = new LinkedHashSet<>();

    public FunctionBuilder(MediaSessionWrapper registry, String name, String descriptor) {
        this.registry = registry;
        this.name = name;
        this.descriptor = descriptor;
    }
}
