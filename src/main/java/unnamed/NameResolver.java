package unnamed;

/** Resolves indexes of a string table and a qualified-name table to names. */
public interface NameResolver {
    String getString(int index);
    String getQualifiedClassName(int index);
    boolean isLocalClassName(int index);
}
