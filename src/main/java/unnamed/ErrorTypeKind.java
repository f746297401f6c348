/*
 * Kinds of error type, each with a format string that ErrorTypes fills with arguments.
 */
package unnamed;

public enum ErrorTypeKind {
    INTERSECTION_OF_ERROR_TYPES("Intersection of error types %s");

    public final String message;

    ErrorTypeKind(String message) {
        this.message = message;
    }
}
