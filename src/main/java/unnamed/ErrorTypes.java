package unnamed;

import java.util.List;

public final class ErrorTypes {
    private ErrorTypes() {}

    /** An error type whose constructor is named by the kind's message filled with the arguments. */
    public static SimpleType createErrorType(ErrorTypeKind kind, String[] arguments) {
        return new SimpleType(new TypeConstructor(String.format(kind.message, (Object[]) arguments), TypeConstructor.ERROR), false, List.of());
    }
}
