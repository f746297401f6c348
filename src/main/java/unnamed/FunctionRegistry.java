package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Function signatures keyed by owner.name(parameters)return. */
public class FunctionRegistry {
    public final Map<String, FunctionSignature> signatures = new LinkedHashMap<>();
}
