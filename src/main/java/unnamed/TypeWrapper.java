package unnamed;

/** A type that stands for another, reached through unwrap. */
public interface TypeWrapper extends TypeRef {
    UnwrappedType unwrap();
}
