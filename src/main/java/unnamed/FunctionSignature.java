/*
 * Immutable record of a function's return and parameter type info and its attribute set.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public record FunctionSignature(TypeInfo returnInfo, List<TypeInfo> parameterInfos, Set<String> attributes) {}
