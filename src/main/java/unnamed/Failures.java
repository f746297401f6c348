package unnamed;

import kotlin.reflect.KClass;

public final class Failures {
    private Failures() {}

    /** Throws with the message built so far followed by the offending class. */
    public static void appendAndThrow(StringBuilder message, KClass<?> type) {
        throw new IllegalArgumentException(message.append(", ").append(type).toString());
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
